/*
 * Every callback is empty and onCollision answers false, so an instance added to a view receives
 * frames and input without any effect. It keeps no state and never sets a position.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.platform.Graphics;

/**
 * Placeholder overlay added with the tutorial and tap hints. Nothing shows a tap-and-drag hint
 * yet, so it draws nothing and ignores input.
 */
public class TapAndDrag extends GameObject {

    public TapAndDrag() {
    }

    @Override
    public void update() {
    }

    @Override
    public void render(Graphics g) {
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
