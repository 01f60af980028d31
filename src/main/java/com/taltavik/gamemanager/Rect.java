/*
 * Float rectangle stored as a position and a size; EMPTY is one shared zero-size instance whose
 * fields stay public.
 */
package com.taltavik.gamemanager;

public class Rect {

    public static final Rect EMPTY = new Rect(0,0,0,0);

    public float x,y;
    public float width,height;

    public Rect() {
        x = y = width = height = 0;
    }

    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "(x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + ")";
    }
}
