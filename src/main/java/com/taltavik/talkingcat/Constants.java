package com.taltavik.talkingcat;

public class Constants {

    /**
     * No initializer, so this starts at 0 until assigned.
     */
    public static int pendingViewId;
    public static int startViewId = 215;

    /**
     * Each of these is a distinct object made with new Integer, so compare them with equals, not
     * ==.
     */
    public static Integer boxedOne = new Integer(1);
    public static Integer boxedTwo = new Integer(2);
    public static Integer boxedThree = new Integer(3);
    public static Integer boxedFour = new Integer(4);
    public static Integer boxedSix = new Integer(6);
    public static Integer boxedSeven = new Integer(7);
    public static Integer boxedEight = new Integer(8);
    public static Integer boxedNine = new Integer(9);
    public static Integer boxedTen = new Integer(10);
    public static Integer boxedEleven = new Integer(11);
    public static Integer boxedTwelve = new Integer(12);
    public static Integer boxedThirteen = new Integer(13);
    public static Integer boxedFourteen = new Integer(14);
    public static Integer boxedFifteen = new Integer(15);

    public static class Input {}

    public static int sceneIdFirst = 405;
    public static int sceneIdSecond = 409;
    /**
     * Used as a key string, so the exact spelling and case matter.
     */
    public static String recordingSupported = "RECORDING_SUPPORTED";
}
