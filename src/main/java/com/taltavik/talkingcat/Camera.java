/*
 * A closing frame effect that runs while the static letterboxOn is set. update grows offset by a
 * 25th of the screen height per frame until it reaches the top of the player's frame, then shrinks
 * it each frame. render fills top and bottom bars offset thick, plus side bars that grow with
 * offset up to letterboxWidth. When offset drops below zero the effect ends once and activates
 * PartyAccessories.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Camera extends GameObject {
    final int letterboxWidth;
    private boolean closing;
    private final int stepX;
    private final int stepY;
    private int offset;
    private boolean finished;
    /**
     * Shared and cleared by each constructor; nothing runs until it is set to true.
     */
    static boolean letterboxOn;
    private boolean delayDone;

    public Camera() {
        letterboxWidth = (int) (GameManager.screenWidth * 0.3f);
        position = new Point();
        // e.g. an 800 px high screen gives steps of 32 px.
        stepY = GameManager.screenHeight / 25;
        stepX = GameManager.screenWidth / 25;
        letterboxOn = false;
    }

    @Override
    public void update() {
        // Runs once per Camera, guarded by finished. It turns the bars off and enables the
        // accessories with placedCount at 0.
        if (offset < 0 && !finished) {
            PartyAccessories.accessoryActive = true;
            PartyAccessories.placedCount = 0;
            closing = false;
            offset = 0;
            letterboxOn = false;
            finished = true;
        }
        // Reaching the player's top, or having started closing, keeps shrinking offset and sets
        // Frame.launched. The first time, Thread.sleep holds the calling thread for one second.
        if (offset >= Player.instance.position.y - (Player.instance.images.getFrameHeight() / 2) || closing) {
            Frame.launched = true;
            offset -= stepY;
            closing = true;
            if (!delayDone) {
                try {
                    Thread.sleep(1000);
                    delayDone = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (letterboxOn && !closing) {
            if (offset <= Player.instance.position.y - (Player.instance.images.getFrameHeight() / 2))
                offset += stepY;
        }
    }


    @Override
    public void render(Graphics g) {
        if (letterboxOn) {
            Bitmap.fillRect(g.nativeGraphics, 0, 0, GameManager.screenWidth, offset, 255, 255, 255, 0);
            Bitmap.fillRect(g.nativeGraphics, 0, GameManager.screenHeight - offset, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255, 0);
            // Side bars are offset wide until offset reaches letterboxWidth, 30% of the screen
            // width; after that they stay at letterboxWidth.
            if (offset < letterboxWidth) {
                Bitmap.fillRect(g.nativeGraphics, 0, 0, offset, GameManager.screenHeight, 255, 255, 255, 0);
                Bitmap.fillRect(g.nativeGraphics, GameManager.screenWidth - offset, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255, 0);
            } else {
                Bitmap.fillRect(g.nativeGraphics, GameManager.screenWidth - letterboxWidth, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255, 0);
                Bitmap.fillRect(g.nativeGraphics, 0, 0, letterboxWidth, GameManager.screenHeight, 255, 255, 255, 0);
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
}
