/*
 * A balloon that bursts when tapped. A tap in the upper part of its intact frame plays the burst
 * sound and lets update step through three frames. On reaching the last frame it sets
 * GameObjectManager.removeRequested. Position marks the bottom centre of the intact balloon.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Ballons extends GameObject {

    Bitmap[] frames;
    private boolean touched;
    private int stage;
    /**
     * While set, taps on every balloon are ignored.
     */
    private static boolean touchBlocked;
    Bitmap firstFrame;
    Bitmap secondFrame;
    private Bitmap thirdFrame;

    public Ballons(float x, float y) {
        position = new Point();
        position.x = x;
        position.y = y;
        firstFrame = BitmapCacher.singleBalloonImage;
        secondFrame = BitmapCacher.balloonBurst1Image;
        thirdFrame = BitmapCacher.balloonBurst2Image;
        frames = new Bitmap[]{firstFrame, secondFrame, thirdFrame};

        images = new ImageSet(this);
        images.addBitmapFrames(frames, 100);
    }

    @Override
    public void update() {
        // The animation runs only after a tap; frame 2 is held and keeps requesting removal on
        // each update.
        if (images.currentFrame < 2 && touched) {
            images.updateAnimation();
        } else if (images.currentFrame == 2) {
            GameObjectManager.removeRequested = true;
        }

        if (stage > 1) {

        }
    }

    @Override
    public void render(Graphics graphics) {
        // Frame 0 hangs up from position by its own height; burst frames are lifted by the intact
        // balloon's height so their tops line up with it.
        if (images.currentFrame == 0)
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - (images.getFrameHeight()));
        else
            Bitmap.drawBitmap(graphics.canvas, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - (firstFrame.getHeight()));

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

        // Only an intact balloon reacts, so repeat taps during the burst do nothing.
        if (images.currentFrame == 0 && isTouchInside(x, y) && !touchBlocked) {
            SoundManager.play(Constants.balloonBurstSound);
            touched = true;
        }
    }

    @Override
    public void onPointerReleased(int tx, int ty) {
        // touchBlocked is static, so a release clears it for every balloon.
        touchBlocked = false;
    }

    @Override
    public void onPointerDragged(int ux, int uy) {

    }

    @Override
    public void renderBackground(Graphics graphics) {

    }

    @Override
    public void renderOverlay(Graphics graphics) {

    }

    private boolean isTouchInside(float x, float y) {
        // The hit box is the central 80% of the width and the top 40% of the height; a 100x200
        // frame at (500, 800) accepts x from 460 to 540 and y from 600 to 680.
        return x > position.x - (images.getFrameWidth() * 0.4f) && x < position.x + (images.getFrameWidth() * 0.4f) && y > position.y - images.getFrameHeight() && y < position.y - images.getFrameHeight() * 0.6f;
    }
}
