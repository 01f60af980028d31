/*
 * Moves a mouse sprite back and forth at a fixed height between minX and maxX, which span the net
 * image's width around centerX. Bounds, speed, direction and the reposition flag are static, so
 * they are shared by every Mouse, and setCenterFraction can move the patrol without an instance;
 * the next update then puts the mouse at the new midpoint. computeBounds reads
 * BitmapCacher.netImage, so that image must be loaded before a Mouse is built or the centre is
 * moved.
 */
package com.taltavik.talkingcat;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

/**
 * Represents the NPC mouse on the playground screen.
 */
public class Mouse extends GameObject {

    static int minX;
    static int maxX;

    static int direction;
    static float speed ;

    private final Bitmap[] frames;
    private static float centerX;
    private static boolean repositionPending;

    public Mouse() {
        // The int cast comes before the halving, so a 1000-pixel-wide screen gives 15 / 2 = 7
        // pixels per update.
        speed = (int) (GameManager.screenWidth*.015f)/2;
        BitmapCacher.loadMouseImage();
        position = new Point();
        position.x =(int)(GameManager.screenWidth *.5f);
        position.y = (int)(GameManager.screenHeight * .64f);

        frames = new Bitmap[]{BitmapCacher.mouseImage};
        images = new ImageSet(this);
        images.addBitmapFrames(frames, 500);
        centerX = GameManager.screenWidth * 0.5f;
        velocity = new Point();
        velocity.x = (int) (GameManager.screenWidth * .015f);
        velocity.x = (int) (GameManager.screenWidth * .008f);
        collisionRect = new CollisionRect(this, width, height);
        computeBounds();
    }

    @Override
    public void update() {
        int oldPosX = (int) position.x;
        // Clamping runs before the move, so the mouse can pass a bound by one step for one update;
        // e.g. minX 400, x 403, speed 7 and moving left gives 396, then the next update clamps to
        // 400 and turns right.
        keepInBounds();
        // direction starts at 0, which this test sends to the else branch, so a new mouse first
        // moves right.
        if (direction == -1) {
            position.x -= speed;
        } else {
            position.x += speed;
        }
        Debug.info("position...." + (oldPosX - position.x));
        // Applied after the move, so the midpoint is where this update leaves the mouse.
        if (repositionPending) {
            position.x = minX + (maxX - minX) / 2;
            repositionPending = false;
        }
        collisionRect.setFromObject(this, width, height);
    }

    private void keepInBounds(){
        if (position.x <= minX) {
            position.x = minX;
            direction = 1;
        } else if (position.x >= maxX) {
            position.x = maxX;
            direction = -1;
        }
    }


    @Override
    public void render(Graphics g) {
    }

    @Override
    public void renderBackground(Graphics g) {
        Bitmap.drawBitmap(g.batch, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - images.getFrameHeight() / 2);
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

    /**
     * Example: fraction 0.3 on a 1000-wide screen with a 200-wide net gives centerX 300, bounds
     * 200 to 400, and the mouse jumps to 300 on its next update.
     */
    static void setCenterFraction(float fraction) {
        Ball.mouseSpeedSet = false;
        centerX = GameManager.screenWidth * fraction;
        computeBounds();
        repositionPending = true;
    }

    private static void computeBounds(){
        minX = (int) (centerX - BitmapCacher.netImage.getWidth() / 2);
        maxX = (int) (centerX + BitmapCacher.netImage.getWidth() / 2);
    }



}
