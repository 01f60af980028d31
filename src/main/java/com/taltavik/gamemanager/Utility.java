/*
 * Pure functions that keep no state, usable from any class in any order.
 */
package com.taltavik.gamemanager;

/**
 * Static helpers for arrays and 2D math.
 */
public class Utility {

    /**
     * Returns a copy of arr that is extra slots longer; the new slots are null.
     */
    public static <T> T[] extendArray(T[] arr, int extra) {
        // A negative extra shortens the copy, and one below -arr.length makes Arrays.copyOf throw.
        return java.util.Arrays.copyOf(arr, arr.length + extra);
    }

    /**
     * Linear interpolation: t 0 gives from, t 1 gives to.
     */
    public static float lerp(float from, float to, float t) {
        // t is not clamped, so values outside 0..1 extrapolate: lerp(10, 20, 1.5) is 25.
        return from + (to - from) * t;
    }

    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * X of the point (px, py) rotated about (cx, cy) by angle degrees.
     */
    public static float rotatePointX(float cx, float cy, float px, float py, float angle) {
        double rad = Math.toRadians(angle);
        // Applies the rotation matrix to the offset from the centre and adds the centre back;
        // example: (1, 0) about the origin by 90 degrees gives x close to 0.
        return (float) (cx + (px - cx) * Math.cos(rad) - (py - cy) * Math.sin(rad));
    }

    /**
     * Y of the point (px, py) rotated about (cx, cy) by angle degrees.
     */
    public static float rotatePointY(float cx, float cy, float px, float py, float angle) {
        double rad = Math.toRadians(angle);
        // Paired with rotatePointX, (1, 0) about the origin by 90 degrees gives y 1, so the point
        // ends at (0, 1).
        return (float) (cy + (px - cx) * Math.sin(rad) + (py - cy) * Math.cos(rad));
    }
}
