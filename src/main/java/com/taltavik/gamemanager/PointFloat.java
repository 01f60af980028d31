/*
 * Mutable float point that starts at (0, 0) and prints as (x, y).
 */
package com.taltavik.gamemanager;

public class PointFloat{

    public float x = 0.0f;
    public float y = 0.0f;

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
