/*
 * Draws the cake, three candles and their animated flames for the birthday scene. The constructor
 * lays the candles out by rotating one offset point around an origin at 48% of the screen width,
 * and loads a two-frame flame animation at 200 per frame that update advances. render draws
 * nothing while ScreenCakePatch.active is set, hides all flames when extinguished is set and, with
 * flicker set, skips the flame of the odd-indexed candle. The static flags are shared, and reset
 * clears them.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class CandleAndFlame extends GameObject {
    public static boolean flicker;
    public static boolean extinguished;
    private float angle;
    private final Point origin;
    /**
     * Static; the cake is drawn relative to this value, not to the candle origin.
     */
    static int candleY;
    private int flameCount;
    int[] flameX;
    private final int[] flameY;
    private int startY;
    private final Bitmap[] flameFrames;

    public CandleAndFlame() {
        angle = 0f;
        flameCount = 3;
        // The flames start 10% of the screen height above BirthdayDecorations.tableTopY.
        startY = (int) (BirthdayDecorations.tableTopY - (GameManager.screenHeight * 0.1f));
        origin = new Point();
        // The rotation origin sits 5% of a candle's height above startY.
        origin.y = (int) (startY - (BitmapCacher.candleImage.getHeight() * 0.05));
        origin.x = (int) (GameManager.screenWidth * 0.48f);
        flameX = new int[flameCount];
        flameY = new int[flameCount];
        layoutFlames();

        flameFrames = new Bitmap[]{BitmapCacher.flame1Image, BitmapCacher.flame2Image};
        images = new ImageSet(this);

        images.addBitmapFrames(flameFrames, 200);
    }

    @Override
    public void update() {
        images.updateAnimation();
    }

    @Override
    public void render(Graphics g) {
        if (!ScreenCakePatch.active) {
            // The cake is centred horizontally, with its top 29% of its height above candleY.
            Bitmap.drawBitmap(g.nativeGraphics, BitmapCacher.cakeImage, ((GameManager.screenWidth / 2) - (BitmapCacher.cakeImage.getWidth() / 2)), (int) (candleY - (BitmapCacher.cakeImage.getHeight() * 0.29f)));
            // Drawn from index 2 down to 0, so lower-indexed candles paint over higher ones.
            for (int i = flameCount - 1; i >= 0; i--) {
                Bitmap.drawBitmap(g.nativeGraphics, BitmapCacher.candleImage, flameX[i], flameY[i]);
                if (!extinguished) {
                    if (flicker && i % 2 == 1) {
                        continue;
                    }
                    // Each flame sits half a flame width right of its candle's x and one flame
                    // height above its top.
                    Bitmap.drawBitmap(g.nativeGraphics, images.frames[images.currentAnimation][images.currentFrame], flameX[i] + (BitmapCacher.flame1Image.getWidth() / 2), flameY[i] - BitmapCacher.flame1Image.getHeight());

                }
            }

        }

    }

    @Override
    public boolean onCollision(GameObject entity) {
        return false;
    }


    @Override
    public void onKeyPressed(int keyCode) {

    }


    @Override
    public void onPointerPressed(float x, float y) {

    }


    @Override
    public void onPointerReleased(int x, int y) {

    }


    @Override
    public void onPointerDragged(int x, int y) {

    }


    @Override
    public void renderBackground(Graphics g) {

    }


    @Override
    public void renderOverlay(Graphics g) {

    }

    // Places the candles around the origin, 60 degrees apart
    private void layoutFlames() {
        // The rotated point lies 6.2% of the width right of and 2% of the height below the origin,
        // so each candle sits at the same distance from it.
        float deltaX = GameManager.screenWidth * 0.062f;
        float deltaY = GameManager.screenHeight * 0.02f;
        for (int i = 0; i < flameCount; i++) {
            flameX[i] = (int) Utility.rotatePointX(origin.x, origin.y, origin.x + deltaX, origin.y + deltaY, angle);
            flameY[i] = (int) Utility.rotatePointY(origin.x, origin.y, origin.x + deltaX, origin.y + deltaY, angle);
            // The three candles use angles 0, -60 and -120; angle keeps its last value, -180,
            // after the loop.
            angle -= 60f;
        }
    }

    /**
     * Lets a new scene start with lit, steady flames.
     */
    public static void reset() {
        flicker = false;
        extinguished = false;
    }
}
