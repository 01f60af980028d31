/*
 * Wraps one private SharedPreferences file named by PREFERENCES_NAME. getPreferences opens it from
 * ExtensionManager.context on every call, and save writes a string through an editor.
 */
package com.taltavik.riextensions.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltavik.riextensions.ExtensionManager;

/**
 * Persistent string values of the extensions, kept in the shared preferences of
 * ExtensionManager.context.
 */
public class Storage
{
    public static final String PREFERENCES_NAME = "RIExtensions";

    static SharedPreferences getPreferences()
    {
        return ((Context) ExtensionManager.context).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value)
    {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after save already sees the value.
        getPreferences().edit().putString(key, value).apply();
    }
}
