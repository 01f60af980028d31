/*
 * Lets the player drag one item from its home spot on the shelf toward the oven. A press inside
 * the image arms it, drags move its centre, and a release either sends it home or calls
 * placeOnTray, which checks FoodCombinations.currentStep. The static active flag, Oven.lastFood
 * and the FoodCombinations counters are shared with the rest of the kitchen. update watches Oven's
 * flags every frame to send a tray item home. Only renderOverlay draws.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

/**
 * A stuffing on the fridge shelves, dragged onto the tray in the manner of BreadOrMeat. The
 * stuffing of the bread the recipe asks for stays on the tray and is recorded as Oven.lastFood,
 * which together with the bread lets the oven start. Any other stuffing goes back to its shelf and
 * counts as a miss.
 */
public class Stuffings1 extends GameObject {
    /**
     * Set while the wanted stuffing lies on the tray. It is static, so it is shared by every
     * stuffing.
     */
    static boolean active;
    /**
     * The bread this stuffing belongs to, compared with FoodCombinations.currentStep.
     */
    int kind;
    Bitmap image;
    /**
     * The shelf spot the item returns to; position starts here and resetPosition copies it back.
     */
    int homeX;
    int homeY;
    /**
     * Whether the current press began on this item; it gates both dragging and the release check.
     */
    private boolean pointerOver;
    /**
     * True only between a correct drop and the next reset; while set, drags and releases leave the
     * item alone.
     */
    private boolean onTray;

    public Stuffings1(int breadKind, float xPos, float yPos) {
        this(breadKind, loadStuffingImage(breadKind), xPos, yPos);
    }

    /**
     * The image is passed in so subclasses can supply a filling instead of the bread's stuffing;
     * the coordinates are cut to whole pixels.
     */
    Stuffings1(int kind, Bitmap image, float xPos, float yPos) {
        this.kind = kind;
        this.image = image;
        homeX = (int) xPos;
        homeY = (int) yPos;
        position = new Point();
        position.x = homeX;
        position.y = homeY;
    }

    /**
     * The loader fills the shared BitmapCacher.stuffingImage, so it is read right after it.
     */
    private static Bitmap loadStuffingImage(int breadKind) {
        BitmapCacher.loadStuffing(breadKind);
        return BitmapCacher.stuffingImage;
    }

    /**
     * The loader fills the shared BitmapCacher.fillingImage, so it is read right after it.
     */
    static Bitmap loadFillingImage() {
        BitmapCacher.loadRandomFilling();
        return BitmapCacher.fillingImage;
    }

    @Override
    public void update() {
        // Oven.resetOven clears the tray by setting lastFood back to -1, and once the food is
        // cooked its ready image takes the stuffing's place.
        if (onTray && (Oven.burnt || Oven.lastFood != kind)) {
            resetPosition();
        }
    }

    @Override
    public void render(Graphics g) {

    }

    @Override
    public void renderBackground(Graphics g) {

    }

    @Override
    public void renderOverlay(Graphics g) {
        // Like the food, a stuffing on the tray is hidden while it is in the oven.
        if (onTray && Oven.foodDropped && !Oven.burnt)
            return;
        // The position is the image centre, so half the width and height are subtracted to get the
        // top-left corner.
        Bitmap.drawBitmap(g.batch, image, (int) (position.x - image.getWidth() / 2), (int) (position.y - image.getHeight() / 2));
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void onKeyPressed(int key) {

    }

    @Override
    public void onPointerPressed(float x, float y) {
        // Every press reassigns the flag, so a press elsewhere disarms an item that was armed
        // before.
        pointerOver = containsPoint(x, y);
    }

    @Override
    public void onPointerReleased(int x, int y) {
        // A drop in front of the oven puts the stuffing on the tray; any other drop sends it home.
        if (pointerOver && !onTray) {
            // The zone is tested at the item's current centre, which the last drag set to the
            // pointer.
            if (isInCookZone()) {
                placeOnTray();
            } else {
                resetPosition();
            }
        }
    }

    @Override
    public void onPointerDragged(int x, int y) {
        // While food is in the oven the item stays put, and a release then tests the spot where it
        // was left.
        if (pointerOver && !onTray && !Oven.foodInOven) {
            position.x = x;
            position.y = y;
        }
    }

    /**
     * A stuffing the recipe does not ask for goes home and adds to the combo counter, and three
     * misses set showingDetail, as with a wrong BreadOrMeat.
     */
    private void placeOnTray() {
        if (FoodCombinations.currentStep != kind) {
            resetPosition();
            // Example: with the counter at 2, a third wrong drop raises it to 3 and sets
            // showingDetail.
            FoodCombinations.comboCounter++;
            if (FoodCombinations.comboCounter >= 3) {
                FoodCombinations.showingDetail = true;
            }
            Player.instance.startHandUp();
        } else {
            // A correct drop snaps the item to the tray centre rather than leaving it where it was
            // released.
            position.x = GameObjectManager.positions.centerLow.x;
            position.y = GameObjectManager.positions.centerLow.y;
            onTray = true;
            active = true;
            Oven.lastFood = kind;
        }
    }

    private void resetPosition() {
        // Only the item that was on the tray clears the shared flag, so sending home an item that
        // never reached the tray leaves another item's flag set.
        if (onTray) {
            active = false;
        }
        position.x = homeX;
        position.y = homeY;
        onTray = false;
    }

    private boolean containsPoint(float x, float y) {
        // The bounds are strict: an image 100 wide centred at x 300 accepts x between 250 and 350,
        // but not either edge.
        return x > position.x - image.getWidth() / 2 && x < position.x + image.getWidth() / 2
                && y > position.y - image.getHeight() / 2 && y < position.y + image.getHeight() / 2;
    }

    /**
     * The same area in front of the oven as BreadOrMeat's cook zone.
     */
    private boolean isInCookZone() {
        // Example: on a 1000 by 800 screen with an oven image 200 high, x must lie between 450 and
        // 580 and y between 500 and 880. The lower bound reaches past the screen bottom, so any
        // drop low enough in that band counts.
        return (position.x > (GameManager.screenWidth * 0.45f) && position.x < (GameManager.screenWidth * 0.58f))
                && (position.y > (GameManager.screenHeight - (BitmapCacher.ovenImage.getHeight() * 1.5f)) && position.y < (GameManager.screenHeight + (BitmapCacher.ovenImage.getHeight() * 0.4f)));
    }
}
