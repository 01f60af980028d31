/*
 * Reuses all of Stuffings1's dragging and tray logic, passing kind 0 and the image that
 * loadFillingImage returns.
 */
package com.taltavik.talkingcat;

/**
 * A random filling on the lowest fridge shelf. No recipe asks for a filling, so its kind matches
 * no step and a drop on the tray counts as a miss.
 */
public class Stuffings3 extends Stuffings1 {

    public Stuffings3(float xPos, float yPos) {
        super(0, loadFillingImage(), xPos, yPos);
    }
}
