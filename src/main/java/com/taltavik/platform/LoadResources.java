/*
 * Reads text from the internal assets through libGDX in one call.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;

public class LoadResources
{
	/**
	 * Reads a whole text file from the bundled assets.
	 */
	public static String loadString(String path)
	{
		// readString throws when the file is missing.
		return Gdx.files.internal(path).readString();
	}
}
