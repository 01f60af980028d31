/*
 * Starts the core modules in a fixed order, from debug output to storage, then calls two hooks
 * whose bodies are empty. It must run before GameManager is constructed, because that constructor
 * reads GameGDX, Sound and Storage.
 */
package com.taltavik.gamemanager;

import com.taltavik.debug.Debug;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Music;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;

public class StaticInitializer {

    public static void initAll() {

        // core modules
        Debug.enableAll();
        GameGDX.init();
        PlatformService.init();
        Bitmap.init();
        Music.init();
        Sound.init();
        Storage.init();

        initPlatformHooks();
        initOptionalModules();
    }

    public static void initPlatformHooks() {
    }

    public static void initOptionalModules() {
    }
}
