/*
 * Draws fixed birthday scenery and holds no moving state. Construction computes the table's top
 * edge and hands it to CandleAndFlame as the candle height. Both render passes only place cached
 * bitmaps relative to the screen size.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class BirthdayDecorations extends GameObject {

    static int tableTopY;

    public BirthdayDecorations() {
        // Leaves 96% of the table above the screen bottom; screenHeight 1920 with a 500-high table
        // gives 1440.
        tableTopY = (int) (GameManager.screenHeight - (BitmapCacher.birthdayTableImage.getHeight() * 0.96f));
        // Copied once at construction, so later changes to tableTopY do not reach CandleAndFlame.
        CandleAndFlame.candleY = tableTopY;
        position = new Point();
    }

    @Override
    public void update() {

    }

    @Override
    public void render(Graphics graphics) {


        // Shifted up and left by 10% of its size so its edges run past the top-left corner.
        Bitmap.drawBitmap(graphics.canvas, BitmapCacher.partyFlagsImage, -(int) (BitmapCacher.partyFlagsImage.getWidth() * 0.1f), -(int) (BitmapCacher.partyFlagsImage.getHeight() * 0.1f));

        // Gifts sit flush in the bottom-right corner.
        Bitmap.drawBitmap(graphics.canvas, BitmapCacher.giftsImage, GameManager.screenWidth - BitmapCacher.giftsImage.getWidth(), GameManager.screenHeight - BitmapCacher.giftsImage.getHeight());

        // Skittles are centred at 80% across and 80% down.
        Bitmap.drawBitmap(graphics.canvas, BitmapCacher.skittlesImage, (int) (GameManager.screenWidth * 0.8f - (BitmapCacher.skittlesImage.getWidth() / 2)), (int) (GameManager.screenHeight * 0.8f - (BitmapCacher.skittlesImage.getHeight() / 2)));
        // The table is centred horizontally and drawn last in this pass, so it covers any overlap
        // from the earlier draws.
        Bitmap.drawBitmap(graphics.canvas, BitmapCacher.birthdayTableImage, GameManager.screenWidth / 2 - (BitmapCacher.birthdayTableImage.getWidth() / 2), tableTopY);
    }

    @Override
    public boolean onCollision(GameObject gameObject) {
        return false;
    }

    @Override
    public void onKeyPressed(int k) {

    }

    @Override
    public void onPointerPressed(float x, float y) {

    }

    @Override
    public void onPointerReleased(int tx, int ty) {

    }

    @Override
    public void onPointerDragged(int ux, int uy) {

    }

    @Override
    public void renderBackground(Graphics graphics) {
        // The chair is centred horizontally, but its top comes from the table's half-height rather
        // than the chair's, offset from 67% down the screen.
        Bitmap.drawBitmap(graphics.canvas, BitmapCacher.chairImage, (GameManager.screenWidth / 2 - (BitmapCacher.chairImage.getWidth() / 2)), (int) (GameManager.screenHeight * 0.67f - (BitmapCacher.birthdayTableImage.getHeight() / 2)));

    }

    @Override
    public void renderOverlay(Graphics graphics) {

    }
}
