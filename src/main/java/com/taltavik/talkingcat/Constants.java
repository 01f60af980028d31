/*
 * Holds shared static values: numeric sound ids, view and scene ids, and a setting key string.
 */
package com.taltavik.talkingcat;

public class Constants {

    public static int notLikingAnimation;
    public static int startViewId = 215;

    /**
     * Each id is built with new Integer, so each one is a distinct object. Compare these ids with
     * equals or after unboxing, not with ==.
     */
    public static Integer angrySound = new Integer(1);
    public static Integer beforeFallingSound = new Integer(2);
    public static Integer bodyFallsSound = new Integer(3);
    public static Integer chewingSound = new Integer(4);
    public static Integer facePunchSound = new Integer(6);
    public static Integer footHurtSound = new Integer(7);
    public static Integer boxedEight = new Integer(8);
    public static Integer slapSound = new Integer(9);
    public static Integer swallowSound = new Integer(10);
    public static Integer balloonBurstSound = new Integer(11);
    public static Integer goalSound = new Integer(12);
    public static Integer bottleBurstSound = new Integer(13);
    public static Integer candleBlowSound = new Integer(14);
    public static Integer showerSound = new Integer(15);

    public static class Input {}

    public static int sceneIdFirst = 405;
    public static int sceneIdSecond = 409;
    public static String recordingSupported = "RECORDING_SUPPORTED";
}
