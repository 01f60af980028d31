package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

/**
 * Represents the kitchen table and food plates on the gameplay screen.
 */
public class KitchenTableAndPlates extends GameObject {

    /**
     * This placeholder point is replaced in the constructor by the shared centre plate point.
     */
    Point tablePosition = new Point();
    Point leftPlatePosition;
    Point rightPlatePosition;

    /**
     * These fields refer to the same Point objects as GameObjectManager.positions, so moving those
     * points moves the table and plates too.
     */
    public KitchenTableAndPlates() {
        tablePosition = GameObjectManager.positions.centerLow;
        leftPlatePosition = GameObjectManager.positions.leftLow;
        rightPlatePosition = GameObjectManager.positions.rightLow;
    }

    @Override
    public void update() {
        // Table and plates don't move
    }

    /**
     * The table is centred on the screen horizontally. Its top sits 6% of its own height above the
     * centre plate, so a 400 px table with the plate at y 500 starts at y 476.
     */
    @Override
    public void render(Graphics g) {
        // Draw the kitchen table slightly above the centre plate
        Bitmap.drawBitmap(g.batch, BitmapCacher.kitchenTable, GameManager.screenWidth / 2 - BitmapCacher.kitchenTable.getWidth() / 2, (int) (tablePosition.y -
                (BitmapCacher.kitchenTable.getHeight() * 0.06f)));
        // Draw the plates on the table
        Bitmap.drawBitmap(g.batch, BitmapCacher.singlePlateImage, tablePosition.x - BitmapCacher.singlePlateImage.getWidth() / 2, tablePosition.y);
        // The left plate takes only its x from leftLow and shares the centre plate's y. The
        // right plate uses both of its own coordinates.
        Bitmap.drawBitmap(g.batch, BitmapCacher.singlePlateImage, leftPlatePosition.x - BitmapCacher.singlePlateImage.getWidth() / 2, tablePosition.y);
        Bitmap.drawBitmap(g.batch, BitmapCacher.singlePlateImage, rightPlatePosition.x - BitmapCacher.singlePlateImage.getWidth() / 2, rightPlatePosition.y);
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
    public void onKeyPressed(int key) {}
    @Override
    public void onPointerPressed(float x, float y) {}
    @Override
    public void onPointerReleased(int x, int y) {}
    @Override
    public void onPointerDragged(int x, int y) {}
}
