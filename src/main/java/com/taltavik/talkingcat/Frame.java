/*
 * Draws a fixed picture frame in the upper left. Once the static launched flag is set, it also
 * draws a picture that flies from the screen center toward the frame. The constructor derives a
 * constant per-update velocity from the normalized direction and a step of 1.25% of screen height.
 * update moves the picture while its y is greater than the frame's, then snaps it onto the frame.
 * Constructing a Frame resets launched to false.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Frame extends GameObject {
    static boolean launched;
    // position of the picture moving towards the frame
    Point currentPos;
    /**
     * Example: on an 800-pixel-high screen the step is 10 pixels per update.
     */
    private final  int moveStep = (int) (GameManager.screenHeight * 0.0125f);

    public Frame() {
        position = new Point();
        position.x = (int) (GameManager.screenWidth * 0.14f);
        position.y = (int) (GameManager.screenHeight * 0.195f);

        currentPos = new Point((int) ((GameManager.screenWidth * 0.5f) - BitmapCacher.frameImage.getWidth() / 2), (int) ((GameManager.screenHeight * 0.5f) - BitmapCacher.frameImage.getHeight() / 2));
        Vector2 diff = Vector2.normalize(Vector2.difference(currentPos, position));
        // Each component is truncated to int, so the actual speed can fall slightly under
        // moveStep.
        velocity = new Point((int) (diff.x * moveStep), (int) (diff.y * moveStep));
        launched = false;
    }

    @Override
    public boolean onCollision(GameObject other) {
        return false;
    }

    @Override
    public void render(Graphics g) {

    }

    @Override
    public void renderBackground(Graphics g) {
        // The frame is centered on position, while the picture is offset by a quarter of its
        // height instead of a half.
        Bitmap.drawBitmap(g.batch, BitmapCacher.frameImage,  (position.x - BitmapCacher.frameImage.getWidth() / 2), (position.y - BitmapCacher.frameImage.getHeight() / 2));
        if (launched) {
            Bitmap.drawBitmap(g.batch, BitmapCacher.pictureImage, (currentPos.x - BitmapCacher.pictureImage.getWidth() / 2), (currentPos.y - BitmapCacher.pictureImage.getHeight() / 4));
        }

    }

    @Override
    public void renderOverlay(Graphics g) {

    }

    @Override
    public void update() {
        if (launched && (currentPos.y > position.y)) {
            currentPos.x += velocity.x;
            currentPos.y += velocity.y;
        } else if (launched) {
            currentPos.x = position.x;
            currentPos.y = position.y;
        }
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
