/*
 * Turns a text sheet description and its image into frames that Bitmap.drawBitmap can draw. load
 * reads both files, scans the description with a regular expression and builds one frame per
 * match. All frames point at the same Bitmap.
 */
package com.taltavik.platform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One frame of a sprite sheet: the rectangle x, y, width, height inside bitmap.
 */
public class SpriteFrame
{
	/**
	 * One entry of a .sprites file, as GameFont reads them: the name, then x, y, w and h in order.
	 */
	private static final Pattern ENTRY = Pattern.compile("<spr name=\".*?\" x=\"(-?\\d+)\" y=\"(-?\\d+)\" w=\"(-?\\d+)\" h=\"(-?\\d+)\"");

	public Bitmap bitmap;
	public int x, y, width, height;

	/**
	 * Reads basePath + ".sprites" and basePath + ".png". Returns one frame per entry, in file
	 * order, all sharing the one sheet bitmap.
	 */
	public static SpriteFrame[] load(String basePath)
	{
		String sheet = LoadResources.loadString(basePath + ".sprites");
		Bitmap bitmap = new Bitmap(basePath + ".png");

		java.util.ArrayList<SpriteFrame> frames = new java.util.ArrayList<SpriteFrame>();
		Matcher entry = ENTRY.matcher(sheet);
		// Text that does not match the pattern, such as an entry with its attributes in another
		// order, is skipped. With no match at all, the result is empty, but the image is still
		// loaded.
		while (entry.find())
		{
			SpriteFrame frame = new SpriteFrame();
			frame.bitmap = bitmap;
			// The groups accept a leading minus, so negative values parse.
			frame.x = Integer.parseInt(entry.group(1));
			frame.y = Integer.parseInt(entry.group(2));
			frame.width = Integer.parseInt(entry.group(3));
			frame.height = Integer.parseInt(entry.group(4));
			frames.add(frame);
		}
		return frames.toArray(new SpriteFrame[frames.size()]);
	}
}
