/*
 * A small float vector helper. difference builds the displacement between two Points and normalize
 * scales it to unit length; both return new objects and leave their inputs unchanged.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.Point;

/**
 * A direction or displacement in screen pixels.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The vector from a to b, that is b - a.
     */
    public static Vector2 difference(Point a, Point b) {
        return new Vector2(b.x - a.x, b.y - a.y);
    }

    /**
     * A new vector of length 1 in the same direction.
     */
    public static Vector2 normalize(Vector2 v) {
        // A zero vector has length 0, so both components come out NaN.
        float length = (float) Math.sqrt(v.x * v.x + v.y * v.y);
        return new Vector2(v.x / length, v.y / length);
    }
}
