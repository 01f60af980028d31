/*
 * Holds an RGBA color as four short components in the 0 to 255 range used by its shared named
 * constants.
 */
package com.taltavik.gamemanager;

public class ColorRGBA {
	
	public static final ColorRGBA WHITE         = new ColorRGBA(255, 255, 255, 255);
	public static final ColorRGBA RED           = new ColorRGBA(255, 0, 0, 255);
	public static final ColorRGBA BLUE          = new ColorRGBA(0, 0, 255, 255);
	public static final ColorRGBA YELLOW        = new ColorRGBA(255, 255, 0, 255);
	public static final ColorRGBA LIGHT_GRAY    = new ColorRGBA(211, 211, 211, 255);
	public static final ColorRGBA MAROON        = new ColorRGBA(128, 0, 0, 255);
	public static final ColorRGBA GREEN         = new ColorRGBA(0, 255, 0, 255);
	public static final ColorRGBA BLACK         = new ColorRGBA(0, 0, 0, 255);

	
	public short red,green, blue,alpha;
	
	/**
	 * The default color is opaque white, the same values as WHITE.
	 */
	public ColorRGBA (){
		red     = 255;
		green   = 255;
		blue    = 255;
		alpha   = 255;
	}
	
	/**
	 * Each int is narrowed to short without clamping, so values outside 0 to 255 are stored as
	 * given, within the short range.
	 */
	public ColorRGBA(int r, int g, int b, int a){
		red=(short)r;
		green=(short)g;
		blue=(short)b;
		alpha=(short)a;
	}
}
