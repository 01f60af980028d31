/*
 * A draggable brush for the bathroom scene. A press on the brush arms a drag. Dragging over the
 * player's head starts the brushing animation and marks it picked. A later release returns the
 * player to idle, advances ViewGameplay.menuId and sets brushUsed, after which update requests
 * removal through GameObjectManager.removeRequested. The constructor places it at half the width
 * and 30% of the height, and in tutorial mode shows a hint from the brush to the head.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Brush extends GameObject {
    /**
     * Set the first time the drag crosses the head and never cleared here, so every later release
     * counts.
     */
    private boolean picked;
    private boolean brushUsed;

    final int maxStrokes = 3;
    private boolean hovered;

    public Brush() {
        objectType = 401;
        position = new Point((int) (GameManager.screenWidth * 0.5f), (int) (GameManager.screenHeight * 0.3f));

        images = new ImageSet(this);
        images.addBitmapFrames(BitmapCacher.brushFrames, 500);

        velocity = new Point((int) (GameManager.screenWidth * 0.0084f), (int) (GameManager.screenHeight * 0.01f));
        collisionRect = new CollisionRect(this, width, height);
        showHintArrow();
    }


    private void showHintArrow() {
        if (Tutorial.showBathroomTutorial || ViewMenu.showTutorial) {
            // The hint starts a quarter brush width right of centre. It ends at the head point
            // shifted by a quarter of the player's frame width on both axes.
            GameObjectManager.tutorial.showHint(new Point(position.x + (BitmapCacher.brushImage.getWidth() / 4), position.y),
                    new Point(Player.instance.getHeadPoint().x + (Player.instance.images.getFrameWidth() / 4), Player.instance.getHeadPoint().y + (Player.instance.images.getFrameWidth() / 4)), 2, false);
        }
    }

    @Override
    public void update() {
        if (brushUsed) {
            GameObjectManager.removeRequested = true;
        }
    }

    @Override
    public void render(Graphics g) {

        // Drawn centred on position using the current animation frame.
        Bitmap.drawBitmap(g.nativeGraphics, images.frames[images.currentAnimation][images.currentFrame],
                (int) (position.x - (images.getFrameWidth() / 2)), (int) (position.y - (images.getFrameHeight() / 2)));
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
        // A press anywhere else disarms dragging.
        if (containsPoint(x, y)) {
            hovered = true;
        } else {
            hovered = false;
        }
    }

    @Override
    public void onPointerReleased(int x, int y) {
        // A release only counts after the brush was dragged over the head. It then advances
        // ViewGameplay.menuId.
        if (picked) {
            brushUsed = true;

            Player.instance.startIdle();

            ViewGameplay.menuId++;
        }
    }

    @Override
    public void onPointerDragged(int x, int y) {
        // hovered comes from the last onPointerPressed call, so a drag starts only on the brush.
        if (hovered) {
            position.x = x;
            position.y = y;
            // Leaving the head returns the player to idle, but picked stays true.
            if ((Player.instance.hitTestHead(x, y))) {
                Player.instance.startBrushing();
                picked = true;
            } else {
                Player.instance.startIdle();
            }
        }
    }

    @Override
    public void renderBackground(Graphics g) {

    }


    @Override
    public void renderOverlay(Graphics g) {

    }


    /**
     * Uses the brushImage size, not the animation frame; edges are excluded, e.g. a 100 px wide
     * brush at x 300 accepts 250 < x < 350.
     */
    private boolean containsPoint(float x, float y) {
        if (x > (position.x - (BitmapCacher.brushImage.getWidth() / 2)) && x < (position.x + (BitmapCacher.brushImage.getWidth() / 2)) && y > (position.y - (BitmapCacher.brushImage.getHeight() / 2)) && y < (position.y + (BitmapCacher.brushImage.getHeight() / 2))) {
            return true;
        }
        return false;
    }
}
