/*
 * Floating text entry whose position and velocity are in thousandths of a drawn unit.
 */
package com.taltavik.gamemanager;

public class Message {
    public Point position;
    public int duration;
    public String text;
    public Point velocity;
    public long lastUpdateTime;
}
