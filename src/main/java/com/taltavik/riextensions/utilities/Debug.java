/*
 * Static logging helpers for the extension modules; both write to the Android log, at debug level
 * for messages and at error level for exceptions.
 */
package com.taltavik.riextensions.utilities;

import android.util.Log;

/**
 * Logging of the extensions through the Android log, under the tag "RIExtensions".
 */
public class Debug
{
    static final String TAG = "RIExtensions";

    public static void log(String message)
    {
        Log.d(TAG, message);
    }

    /**
     * Logs the tag and the throwable with its stack trace as an error.
     */
    public static void logException(String tag, Throwable throwable)
    {
        Log.e(TAG, "Exception at " + tag, throwable);
    }
}
