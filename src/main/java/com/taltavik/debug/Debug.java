package com.taltavik.debug;

import com.taltavik.platform.DictionaryKeyValue;

/**
 * Holds the global debug switches and provides the logging helpers.
 */

public class Debug {

    private static Debug instance;

    //controller states
    public static boolean enabled;
    /**
     * Bit mask of enabled levels. A message prints only if its level bit is set. Known bits are 1
     * info, 2 warning, 4 error, 8 camera, 16 file size, 32 sound, 64 engine and 128 ad manager.
     */
    public static short flags;

    //collection of debug views available in the system
    private static DictionaryKeyValue<String, DebugView> views = new DictionaryKeyValue<>();

    boolean debugFlag = false;

    private Debug() {

    }

    /**
     * Returns the Debug class singleton instance.
     * <p/>
     * If this doesn't yet exist, it is instantiated.
     *
     * @return the singleton instance
     */
    public static Debug getInstance() {
        if (instance == null) {
            instance = new Debug();
            // The first call replaces the views map with an empty one, so views added before it
            // are dropped.
            views = new DictionaryKeyValue<>();
        }
        return instance;
    }

    /**
     * Sets the master debug flag on or off
     */
    public static void setEnabled(boolean val) {
        enabled = val;
    }

    /**
     * Names of the debug options
     */
    public static final String[] options = {
            "Free Scroller", "Gestures",
            "Logger", "Relation Viewer (P)",
            "Ruler", "Display All Attributes",
            "Display Performance Attributes", "Display Gameplay Attributes",
            "Screen Recorder", "Collisions And Paths (C)",
            "Show Grid (G)", "Speed Controller",
            "Top Level Debug (9)", "Decoration Transparent",
            "Infinite HP", "Infinite Lives",
            "Bitmap debug", "Entity names",
            "Infinite Jumps", "FPS" , "Infinite Ammo",
            "Sound Events", "Spawn Points",
            "High Damage", "Keyboard"
    };

    public static boolean drawDebug = false;
    public static boolean freeScroller = false;
    public static boolean drawShapePaths = false;

    public static void enableAll() {

        getInstance();
        // 255 sets all eight level bits, from 1 to 128, that levelPrefix knows.
        flags = 255;
    }


    /**
     * General logging
     */
    public static void info(String data) {
        // Prints only when bit 1 of flags is set.
        printLevel(data, (short) 1);
    }

    /**
     * Log the stack trace to the current position, at this point of the call.
     */
    public static void logStackTrace(String details) {
    	printLevel(details, (short) 1);
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 2 skips the getStackTrace frame and this method's own frame. Each remaining frame
        // goes through info and the same bit 1 check.
        for (int n = 2; n < stack.length; n++)
        	info(stack[n].toString());
    }
    
    /**
     * Log messages to the debug logger according to bitwise filter.
     *
     * @param message
     * @param level filter bit of the message
     */
    public static void logFiltered(String message, short level, String filteredText, String replacementText) {

        // A level that combines bits, such as 3, passes this test, but levelPrefix returns null
        // for it. The line is then prefixed with "null".
        if ((flags & level) != 0) {
            DebugLogger.getInstance().log(levelPrefix(level) + message, filteredText, replacementText);
        }
    }

    /**
     * This method returns a prefix for the given <code>level</code>.
     *
     * @param level The level for which a prefix is to be created.
     *
     * @return A prefix for the given <code>level</code>, or null for an unknown level.
     */
    private static String levelPrefix(short level) {
        // Only single known bits map to a prefix. Any other value gives null.
        switch (level) {
            case 8:
                return "[CAMERA] ";
            case 1:
                return "[INFO] ";
            case 2:
                return "[WARNING] ";
            case 4:
                return "[ERROR] ";
            case 16:
                return "[FILE SIZE WARNING] ";
            case 32:
                return "[SOUND] ";
            case 64:
                return "[ENGINE] ";
            case 128:
                return "[AD_MANAGER] ";
            default:
                return null;
        }
    }

    /**
     * Does nothing.
     *
     * @param message
     */
    public static void logDisabled(String message) {
    }

    /**
     * Print message to the console according to bitwise filter.
     *
     * @param message
     * @param level filter bit of the message
     */
    public static void printLevel(String message, short level) {
        if ((flags & level) != 0) {
            System.out.println(levelPrefix(level) + message);
        }
    }

    /**
     * Logs an exception, its tag and its stack trace as errors.
     */
    public static void logException(String message, Exception ex) {

        // Every line uses level 4, so nothing is logged unless bit 4 of flags is set and the
        // logger is active. The border lines pass a different replacement string than the body
        // lines.
        logFiltered("=========================Exception==============================", (short) 4, "\u001b[32m", "\u001b[41m");
        logFiltered("TAG:\t" + message, (short) 4, "\u001b[32m", "\u001b[0m");
        logFiltered("EXCEPTION:\t" + ex, (short) 4, "\u001b[32m", "\u001b[0m");
        logFiltered("STACK_TRACE:\t", (short) 4, "\u001b[32m", "\u001b[0m");

        // Each stack frame becomes its own log line.
        StackTraceElement [] e = ex.getStackTrace();

        for(int i = 0; i<e.length;i++)
        	logFiltered(e[i]+"", (short) 4, "\u001b[32m", "\u001b[0m");
        logFiltered("====================================================================", (short) 4, "\u001b[32m", "\u001b[41m");
    }
}
