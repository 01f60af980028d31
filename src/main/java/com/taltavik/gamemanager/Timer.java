/*
 * Measures wall-clock time from PlatformService against a duration fixed in the constructor. There
 * is no restart, so each countdown needs a new Timer.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.PlatformService;

/**
 * Countdown of a fixed number of milliseconds, started when it is created. Once stopped it never
 * reports finished.
 */
public class Timer {

    private long startTime;
    private long duration;
    private boolean running;

    public Timer(long durationMillis) {
        duration = durationMillis;
        startTime = PlatformService.currentTimeMillis();
        running = true;
    }

    public boolean hasFinished() {
        // A duration of 0 or less reports finished on the first call.
        return running && PlatformService.currentTimeMillis() - startTime >= duration;
    }

    public void stop() {
        running = false;
    }
}
