/*
 * Builds vectors as plain float arrays of length three, in x, y, z order.
 */
package com.taltavik.gamemanager;

/**
 * Static helpers for 3D vectors, stored as float[3] arrays.
 */
public class Utility3D {

    public static float[] createVector(float x, float y, float z) {
        return new float[]{x, y, z};
    }
}
