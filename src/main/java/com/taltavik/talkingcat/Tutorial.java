/*
 * Runs one drag hint at a time and keeps the per-scene tutorial flags. The constructor loads the
 * hand image and refills the static flags from Storage, so creating a new Tutorial overrides any
 * flag set in memory before. showHint, or its aliases show and showDrag, stores the path and pass
 * count. update then moves position along the current pass each frame and ends the hint after the
 * last one. render draws the hand only when the static active and showing flags and the instance
 * flags all allow it.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * The hint hand. It slides from one point to another for a number of passes to show a drag. The
 * per-scene flags are static; each scene saves its key as "false" once its tutorial is done, and
 * the constructor reads the keys back.
 */
public class Tutorial extends GameObject {

    /**
     * Set on entering a scene and cleared once the scene's task is done. The hand is drawn only
     * while it is set.
     */
    static boolean active;
    /**
     * Set by each hint and cleared when the scene is left, so a running hint does not carry over.
     */
    static boolean showing;

    static boolean showKitchenTutorial;
    static boolean showBathroomTutorial;
    static boolean clothesTutorial;
    static boolean showCakeTutorial;
    static boolean partyAccessoriesTutorial;
    static boolean playgroundTutorial;

    /**
     * Set by each hint and cleared when its passes are done. Callers clear it to hide the hand.
     */
    boolean visible;
    /**
     * Either flag freezes update and hides the hand without clearing visible; showHint clears
     * both.
     */
    boolean stopped;
    boolean dismissed;
    Bitmap handImage;

    /**
     * The time of the last update, on the PlatformService.currentTimeMillis clock, so objects can
     * time their hints against it.
     */
    long currentTime;
    /**
     * After this long a hint can be shown again. The accessory hints wait their own delay, so the
     * head, mouth and nose hints take turns.
     */
    final long hintDuration = 10000;
    final long headHintDelay = 1000;
    final long mouthHintDelay = 4500;
    final long noseHintDelay = 8000;
    /**
     * One slide of the hand between the two points takes this long.
     */
    private final long passDuration = 1500;

    private Point startPoint;
    private Point endPoint;
    /**
     * Counts down at the end of each pass; the hint ends when it reaches zero.
     */
    private int passesLeft;
    private boolean backAndForth;
    /**
     * Whether the current pass runs from end to start; it flips at each pass boundary only when
     * backAndForth is set.
     */
    private boolean returning;
    private long passStartTime;

    public Tutorial() {
        handImage = new Bitmap("images/tutorial/hand.png");
        position = new Point();
        currentTime = PlatformService.currentTimeMillis();

        showKitchenTutorial = isPending("KITCHEN_TUTS");
        showBathroomTutorial = isPending("BATHROOM_TUTS");
        clothesTutorial = isPending("CLOTHES_TUTS");
        showCakeTutorial = isPending("CAKE_TUTS");
        partyAccessoriesTutorial = isPending("PARTY_ACCESORIES");
        playgroundTutorial = isPending("PLAYGROUND_TUTS");
    }

    /**
     * The keys are saved as "false", "FALSE" or "False", so the case is ignored. A key never saved
     * leaves its tutorial on.
     */
    private static boolean isPending(String key) {
        return !"false".equalsIgnoreCase(Storage.getValue(key));
    }

    /**
     * Starts a hint from one point to the other. The points are copied, so moving the object the
     * hint starts from does not move the hint. With backAndForth every second pass slides back to
     * the start; otherwise each pass starts again at the start point.
     */
    public void showHint(Point from, Point to, int passes, boolean backAndForth) {
        startPoint = new Point(from.x, from.y);
        endPoint = new Point(to.x, to.y);
        passesLeft = passes;
        this.backAndForth = backAndForth;
        returning = false;
        passStartTime = PlatformService.currentTimeMillis();
        position.x = startPoint.x;
        position.y = startPoint.y;
        visible = true;
        stopped = false;
        dismissed = false;
        showing = true;
    }

    public void show(Point from, Point to, int passes, boolean backAndForth) {
        showHint(from, to, passes, backAndForth);
    }

    public void showDrag(Point from, Point to, int passes, boolean backAndForth) {
        showHint(from, to, passes, backAndForth);
    }

    @Override
    public void update() {
        // Read before the early return, so it advances on every frame, with or without a hint.
        currentTime = PlatformService.currentTimeMillis();
        if (!visible || stopped || dismissed) {
            return;
        }
        if (currentTime - passStartTime >= passDuration) {
            // Example with 2 passes and backAndForth: the first pass slides from start to end. At
            // 1500 ms the count drops to 1 and the hand slides back; at 3000 ms it drops to 0 and
            // the hint ends. A count of 0 or less still plays one full pass before hiding.
            passesLeft--;
            if (passesLeft <= 0) {
                visible = false;
                return;
            }
            // The next pass starts at the frame that noticed the boundary, not at the exact
            // boundary, so a slow frame delays later passes instead of skipping ahead.
            passStartTime = currentTime;
            if (backAndForth) {
                returning = !returning;
            }
        }
        // Because a finished pass resets passStartTime first, t is always at least 0 and below 1.
        // Example: 750 ms into a pass from (100, 200) to (300, 200) gives t 0.5 and x 200.
        float t = (float) (currentTime - passStartTime) / passDuration;
        Point from = returning ? endPoint : startPoint;
        Point to = returning ? startPoint : endPoint;
        position.x = from.x + (to.x - from.x) * t;
        position.y = from.y + (to.y - from.y) * t;
    }

    /**
     * The fingertip is the top centre of the hand image.
     */
    @Override
    public void render(Graphics g) {
        // The static flags are shared by every Tutorial, so leaving a scene or finishing its task
        // hides the hand even though its own hint may still be running.
        if (active && showing && visible && !stopped && !dismissed) {
            Bitmap.drawBitmap(g.batch, handImage, (int) (position.x - handImage.getWidth() / 2), (int) position.y);
        }
    }

    @Override
    public void renderBackground(Graphics g) {

    }

    @Override
    public void renderOverlay(Graphics g) {

    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void onKeyPressed(int key) {
    }

    @Override
    public void onPointerPressed(float dx, float dy) {
    }

    @Override
    public void onPointerReleased(int x, int y) {
    }

    @Override
    public void onPointerDragged(int x, int y) {
    }
}
