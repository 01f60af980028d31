package com.taltavik.platform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One frame of a sprite sheet: the rectangle x, y, width, height inside bitmap.
 */
public class SpriteFrame
{
	/**
	 * A frame entry starts with "<spr" and a space, so an enclosing <sprites> element is no entry.
	 */
	private static final Pattern TAG = Pattern.compile("<spr\\s");
	private static final Pattern ATTRIBUTE = Pattern.compile("\\s(x|y|w|h)=\"(-?\\d+)\"");

	public Bitmap bitmap;
	public int x, y, width, height;

	/**
	 * Reads basePath + ".sprites", the same &lt;spr name="" x="" y="" w="" h="" ...&gt; entries
	 * GameFont reads, and basePath + ".png". Returns one frame per entry, in file order, all sharing
	 * the one sheet bitmap.
	 */
	public static SpriteFrame[] load(String basePath)
	{
		String sheet = LoadResources.loadString(basePath + ".sprites");
		Bitmap bitmap = new Bitmap(basePath + ".png");

		java.util.ArrayList<SpriteFrame> frames = new java.util.ArrayList<SpriteFrame>();
		Matcher tags = TAG.matcher(sheet);
		int start = tags.find() ? tags.start() : -1;
		while (start != -1)
		{
			int next = tags.find() ? tags.start() : -1;
			int end = next == -1 ? sheet.length() : next;
			// The attributes are read after the name, so a name cannot be taken for one.
			int nameStart = sheet.indexOf("name=\"", start);
			int from = (nameStart == -1 || nameStart > end) ? start : sheet.indexOf('"', nameStart + 6) + 1;
			Matcher m = ATTRIBUTE.matcher(sheet.substring(from, end));

			SpriteFrame frame = new SpriteFrame();
			frame.bitmap = bitmap;
			while (m.find())
			{
				int value = Integer.parseInt(m.group(2));
				switch (m.group(1).charAt(0))
				{
					case 'x':
						frame.x = value;
						break;
					case 'y':
						frame.y = value;
						break;
					case 'w':
						frame.width = value;
						break;
					case 'h':
						frame.height = value;
						break;
				}
			}
			frames.add(frame);
			start = next;
		}
		return frames.toArray(new SpriteFrame[frames.size()]);
	}
}
