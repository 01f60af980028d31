/*
 * Lets the player drag three birthday accessories onto the cat: type 500 to the head, 501 to the
 * mouth and 502 to the nose. A drag that hits the matching part snaps the accessory there and
 * marks it placed; the shared count reaching 3 turns on the letterbox and ends the party tutorial
 * for good. While a tutorial is on, unplaced accessories cycle timed drag hints toward their
 * target. Any player animation other than 0 sends every accessory home and clears the count.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class PartyAccessories extends GameObject {
    private boolean locked;
    public static boolean accessoryActive;
    private Point headPoint;
    private Point nosePoint;
    Bitmap baseBitmap;
    Bitmap drawBitmap;
    /**
     * Static and zeroed by every constructor, so it counts placements across all accessories built
     * since the last one.
     */
    static int placedCount;
    private boolean pointerOver;
    private boolean placed;
    int type;
    int homeX;
    int homeY;
    /**
     * 0.75% of the screen height, a third of that for the nose; e.g. an 800-pixel screen gives 6,
     * or 2 for type 502.
     */
    int bobOffset;
    private boolean attached;
    /**
     * Start of the current hint wait; the hint delays and hintDuration are both measured from it.
     */
    private long lastPlacedTime;

    public PartyAccessories(int type, float x, float y) {
        this.type = type;
        BitmapCacher.loadBirthdayAccessory(type);
        baseBitmap = BitmapCacher.accessoryImage;
        drawBitmap = BitmapCacher.accessoryImage;
        this.position = new Point();
        this.position.x = x;
        this.position.y = y;
        homeX = (int) this.position.x;
        homeY = (int) this.position.y;
        bobOffset = (int) (GameManager.screenHeight * 0.0075f);
        if (this.type == 502)
            bobOffset /= 3;
        accessoryActive = false;
        placedCount = 0;
        lastPlacedTime = PlatformService.currentTimeMillis();

    }

    @Override
    public void update() {
        // markPlaced needs isVisible false and sets it true, so each accessory adds to the count
        // once until it is reset.
        if (placedCount == 3) {
            Camera.letterboxOn = true;
            GameObjectManager.tutorial.active = false;
            if (Tutorial.partyAccessoriesTutorial) {
                Tutorial.partyAccessoriesTutorial = false;
                Storage.save("PARTY_ACCESORIES", "false");
            }
        }

        if (accessoryActive) {
            if (!locked) {
                GameObjectManager.removeRequested = true;
            }
        }
        // This runs on every update while the animation is not 0, keeping all accessories at home
        // and the count at 0.
        if (Player.instance.images.currentAnimation != 0)
            resetAccessory();
        // isVisible marks a placed accessory here; render draws it either way.
        if (!isVisible) {
            updatePlacement();
        }
    }

    private void updatePlacement() {
        checkCooldown();
        if (Player.instance.images.currentAnimation == 0) {
            if (Tutorial.partyAccessoriesTutorial || (ViewMenu.showTutorial)) {
                attachToPlayer();
            }
        }
    }
    private void attachToPlayer() {
        // attached stops the hint from repeating until checkCooldown clears it. Head and nose
        // targets are shifted right by half the hand image width, the mouth target is not.
        if (isHeadHintDue()) {
            headPoint = Player.instance.getHeadPoint();
            GameObjectManager.tutorial.showDrag(
                    position,
                    new Point(headPoint.x + GameObjectManager.tutorial.handImage.getWidth() / 2, headPoint.y),
                    2,
                    false);
            attached = true;
        } else if (isMouthHintDue()) {
            GameObjectManager.tutorial.showDrag(
                    position,
                    Player.instance.getMouthPoint(),
                    2,
                    false);
            attached = true;
        } else if (isNoseHintDue()) {
            nosePoint = Player.instance.getNosePoint();
            GameObjectManager.tutorial.showDrag(
                    position,
                    new Point(nosePoint.x + GameObjectManager.tutorial.handImage.getWidth() / 2, nosePoint.y),
                    2,
                    false);
            attached = true;
        }
    }

    /**
     * With, say, a delay of 2000 and a duration of 3000, the hint shows once 2000 has passed and
     * is cleared once 3000 has passed; the clock then restarts, so the next hint waits the full
     * delay again.
     */
    private void checkCooldown() {
        if (isCooldownOver()) {
            lastPlacedTime = PlatformService.currentTimeMillis();
            attached = false;
        }
    }

    private boolean isNoseHintDue() {
        return type == 502 && GameObjectManager.tutorial.currentTime - lastPlacedTime > GameObjectManager.tutorial.noseHintDelay && !attached;
    }

    private boolean isMouthHintDue() {
        return type == 501 && GameObjectManager.tutorial.currentTime - lastPlacedTime > GameObjectManager.tutorial.mouthHintDelay && !attached;
    }

    private boolean isHeadHintDue() {
        return type == 500 && GameObjectManager.tutorial.currentTime - lastPlacedTime > GameObjectManager.tutorial.headHintDelay && !attached;
    }

    private boolean isCooldownOver() {
        return GameObjectManager.tutorial.currentTime - lastPlacedTime > GameObjectManager.tutorial.hintDuration && attached;
    }

    @Override
    public void render(Graphics g) {
        // A placed accessory drops by bobOffset on every player frame except frame 1, so it bobs
        // with the cat; unplaced ones stay still.
        if (Player.instance.images.currentFrame == 1 || !isVisible) {
            Bitmap.drawBitmap(g.batch, drawBitmap, position.x - baseBitmap.getWidth() / 2, position.y - baseBitmap.getHeight() / 2);
        } else {
            Bitmap.drawBitmap(g.batch, drawBitmap, position.x - baseBitmap.getWidth() / 2, position.y - baseBitmap.getHeight() / 2 + bobOffset);
        }
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void onKeyPressed(int key) {}

    @Override
    public void onPointerPressed(float x, float y) {
        // Accepts presses within 0.7 of the image width either side and a full image height above
        // or below; e.g. a 100x80 image at (300, 200) accepts 230 < x < 370 and 120 < y < 280.
        if (x > position.x - drawBitmap.getWidth() * .7f && x < position.x + drawBitmap.getWidth() * .7f && y > position.y - drawBitmap.getHeight() && y < position.y + drawBitmap.getHeight())
            pointerOver = true;
        else
            pointerOver = false;
    }

    @Override
    public void onPointerReleased(int x, int y) {
        // Releasing an unplaced accessory snaps it back to its home point.
        if (pointerOver && !placed) {
            returnHome();
        }
    }

    @Override
    public void onPointerDragged(int x, int y) {
        if (pointerOver) {
            // Type 500 tests the accessory's own position, while 501 and 502 test the pointer. A
            // drag that misses the target leaves the accessory unplaced.
            if (!isVisible && Player.instance.hitTestHead(this.position.x, this.position.y) && type == 500) {
                this.position = Player.instance.getHeadPoint();
                markPlaced();
            } else if (!isVisible && Player.instance.hitTestHead(x, y) && type == 501) {
                this.position = Player.instance.getMouthPoint();
                markPlaced();
            } else if (!isVisible && Player.instance.hitTestBody(x, y) && type == 502) {
                this.position = Player.instance.getNosePoint();
                markPlaced();
            } else if (pointerOver && !placed) {
                // Once placed, a drag no longer moves the accessory.
                position.x = x;
                position.y = y;
            }
        }
    }

    private void markPlaced() {
        placed = true;
        isVisible = true;
        placedCount++;
    }

    @Override
    public void renderBackground(Graphics g) {

    }

    @Override
    public void renderOverlay(Graphics g) {

    }

    /**
     * Only type 501 clears accessoryActive, so resets of the other types leave it as it was.
     */
    public void resetAccessory() {
        Camera.letterboxOn = false;
        placedCount = 0;
        returnHome();
        isVisible = false;
        placed = false;
        locked = false;
        if (type == 501)
            accessoryActive = false;
        placedCount = 0;
    }

    /**
     * homeX and homeY were truncated to ints in the constructor, so the start point loses any
     * fraction.
     */
    private void returnHome() {
        this.position.x = this.homeX;
        this.position.y = this.homeY;
    }
}
