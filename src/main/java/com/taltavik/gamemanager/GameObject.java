package com.taltavik.gamemanager;

import com.taltavik.platform.Graphics;

/**
 * Base for scene objects held by GameObjectManager. Subclasses supply update, drawing in three
 * layers, pointer, key and collision handling.
 */
public abstract class GameObject {
    public int objectType;
    public CollisionRect collisionRect;
    public Point position;
    public Point velocity;
    public int width, height;
    public ImageSet images;
    public boolean isVisible;

    public abstract void update();

    public abstract void render(Graphics g);

    public abstract void onKeyPressed(int key);

    public abstract void onPointerReleased(int x, int y);

    public abstract void onPointerDragged(int x, int y);

    public abstract void onPointerPressed(float x, float y);

    public abstract void renderOverlay(Graphics g);

    public abstract void renderBackground(Graphics g);

    public abstract boolean onCollision(GameObject b);

}
