/*
 * Holds a default tint, which starts as the shared ColorRGBA.WHITE instance.
 */
package com.taltavik.gamemanager;

public class BodyImage {

 	public ColorRGBA defaultColor = ColorRGBA.WHITE;
}
