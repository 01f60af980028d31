/*
 * Keeps static state for the extension modules and updates it from the host activity's lifecycle
 * calls. onResume and onPause toggle isAppInForeground. The first onResume of the process also
 * counts a launch, and context must be set beforehand for that count to persist. The Object
 * arguments are not read.
 */
package com.taltavik.riextensions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Storage;

/**
 * Shared state of the extensions: the app context, the launch count and whether the app is in the
 * foreground. The host activity reports its lifecycle through the static on* methods.
 */
public class ExtensionManager
{
    /**
     * The host Activity; callers cast it to Activity or Context.
     */
    public static Object context;

    public static boolean isAppInForeground;

    /**
     * Number of launches of the app, this one included. It is read from and saved to the shared
     * preferences when context is set, otherwise it counts launches of this process only.
     */
    public static int launchCount;

    private static final String LAUNCH_COUNT_KEY = "launchCount";
    /**
     * Keeps each later resume from counting as another launch; it resets only with the process.
     */
    private static boolean launchCounted;

    /**
     * The first resume of the process counts as a launch.
     */
    public static void onResume(Object object)
    {
        isAppInForeground = true;
        if (!launchCounted)
        {
            launchCounted = true;
            countLaunch();
        }
        Debug.log("ExtensionManager onResume, launchCount = " + launchCount);
    }

    public static void onPause(Object object)
    {
        isAppInForeground = false;
        Debug.log("ExtensionManager onPause");
    }

    public static void onDestroy(Object object)
    {
        isAppInForeground = false;
        Debug.log("ExtensionManager onDestroy");
    }

    public static void onBackPressed(Object object)
    {
        Debug.log("ExtensionManager onBackPressed");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Debug.log("ExtensionManager onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
    }

    private static void countLaunch()
    {
        // instanceof is false for null, so an unset context falls through to the in-memory count.
        if (context instanceof Context)
        {
            SharedPreferences preferences = ((Context) context).getSharedPreferences(Storage.PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Example: a stored value of 4 makes this launch 5, and 5 is saved back.
            launchCount = preferences.getInt(LAUNCH_COUNT_KEY, 0) + 1;
            // apply writes asynchronously, so the new value is in memory at once and reaches disk
            // later.
            preferences.edit().putInt(LAUNCH_COUNT_KEY, launchCount).apply();
        }
        else
        {
            launchCount++;
        }
    }
}
