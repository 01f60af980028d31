/*
 * Static wrapper over one libGDX Preferences object; init must run before getValue or save,
 * because both use it.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Key/value persistence in the application's preferences. Every save is flushed at once.
 */
public class Storage
{
	private static final String PREFERENCES_NAME = "com.taltavik.talkingcat";

	private static Preferences preferences;

	public static void init()
	{
		preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
	}

	/**
	 * Returns null when the key was never saved.
	 */
	public static String getValue(String key)
	{
		return getValue(key, null);
	}

	public static String getValue(String key, String defaultValue)
	{
		// Only strings are stored, so callers convert numbers themselves.
		return preferences.getString(key, defaultValue);
	}

	public static void save(String key, String value)
	{
		preferences.putString(key, value);
		// Flushing on every save writes to storage at once, so a crash right afterwards loses
		// nothing, at the cost of one write per call.
		preferences.flush();
	}
}
