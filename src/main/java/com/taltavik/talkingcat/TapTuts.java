/*
 * Shows a pressing hand at one target point for a limited time. showTap, or its alias show, copies
 * the target, stamps shownTime and makes the object visible. update hides it once the duration has
 * passed. render draws only while active, visible and not dismissed, and alternates the hand
 * between pressed and lifted based on the time since shownTime.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

/**
 * The tap hint: the tutorial's hand presses on one point for a while. It draws the hand image of
 * GameObjectManager.tutorial, so that tutorial must exist first.
 */
public class TapTuts extends GameObject {

    /**
     * The hand is drawn only while this is set.
     */
    boolean active;
    /**
     * Set when the user has done the tap; the next hint clears it.
     */
    boolean dismissed;

    /**
     * Start of the current hint on the PlatformService clock; both the timeout and the press phase
     * count from it.
     */
    private long shownTime;
    /**
     * A tap hint stays up this long unless it is dismissed first.
     */
    private final long tapHintDuration = 3000;
    /**
     * The hand is pressed for one period and lifted for the next.
     */
    private final long pressPeriod = 400;

    public TapTuts() {
        position = new Point();
    }

    public void showTap(Point target) {
        // The target's coordinates are copied, so later moves of the target do not move the hint.
        position.x = target.x;
        position.y = target.y;
        shownTime = PlatformService.currentTimeMillis();
        isVisible = true;
        dismissed = false;
    }

    public void show(Point target) {
        showTap(target);
    }

    @Override
    public void update() {
        // The test is strict, so the hint survives a frame at exactly 3000 ms and disappears on
        // the first update after it. dismissed does not stop this timer.
        if (isVisible && PlatformService.currentTimeMillis() - shownTime > tapHintDuration) {
            isVisible = false;
        }
    }

    /**
     * The fingertip is the top centre of the hand image. While lifted, the hand sits a tenth of
     * its height below the point.
     */
    @Override
    public void render(Graphics g) {
        if (active && isVisible && !dismissed) {
            Bitmap handImage = GameObjectManager.tutorial.handImage;
            int lift = 0;
            // Example: 500 ms after showTap, 500 / 400 is 1, which is odd, so the hand is lifted;
            // at 900 ms the quotient is 2 and it is pressed again.
            if (((PlatformService.currentTimeMillis() - shownTime) / pressPeriod) % 2 == 1) {
                lift = handImage.getHeight() / 10;
            }
            // Only x is centred on the target; y is the image's top edge, moved down by lift.
            Bitmap.drawBitmap(g.batch, handImage, (int) (position.x - handImage.getWidth() / 2), (int) position.y + lift);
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
