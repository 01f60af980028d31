/*
 * Holds a 2D position as two public floats that callers change directly; toString prints it as (x,
 * y).
 */
package com.taltavik.gamemanager;

/**
 * Mutable float position, starting at the origin when no coordinates are given.
 */
public class Point {

    public float x, y;

    public Point() {
        x = y = 0;
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
