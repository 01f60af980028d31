/*
 * Stand-in for com.buongiorno.wrapper.util.Utils of the proprietary Buongiorno wrapper SDK, which
 * no package registry serves. It holds only the two members the game calls, doing plain work.
 */
package com.buongiorno.wrapper.util;

import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;

public class Utils {

    /**
     * The SDK's filtering is unknown; the stand-in returns the package info unchanged.
     */
    public static PackageInfo filterPackageInfo(PackageInfo packageInfo) {
        return packageInfo;
    }

    /**
     * Ends the app. It goes through libGDX's Application.exit, which finishes the activity,
     * rather than System.exit, so the status is not passed on.
     */
    public static void exit(int status) {
        Gdx.app.exit();
    }
}
