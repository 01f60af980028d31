/*
 * Moves floating text messages on each update, counts down their remaining milliseconds by
 * wall-clock time and drops the expired ones, then draws the rest with one shared font.
 */
package com.taltavik.gamemanager;

import com.taltavik.debug.Debug;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

public class MessageQueue {
    public ArrayList messages = new ArrayList();
    public GameFont font;

    public void update() {
        for (int i = 0; i < messages.size(); i++) {
            Message msg = (Message) messages.get(i);
            msg.position.x += msg.velocity.x;
            msg.position.y += msg.velocity.y;

            long currentTime = PlatformService.currentTimeMillis();
            // Time since the last update comes off the duration, so lastUpdateTime must be set
            // when a message is queued; 500 ms left with 16 ms elapsed leaves 484.
            msg.duration -= (currentTime - msg.lastUpdateTime);
            msg.lastUpdateTime = currentTime;

            if (msg.duration <= 0) {
                // Expired so remove from the queue
                messages.removeAt(i);
                i--;
            }
        }
    }

    public void render(Graphics g) {
        for (int i = 0; i < messages.size(); i++) {
            Message msg = (Message) messages.get(i);

            if (font == null) {
                Debug.info("Warning!!! MessageFont is not set in MessageQueue.java");
                // Without a font nothing is drawn, and the warning appears once per render call.
                break;
            }

            // Positions are divided by 1000 for drawing, so an x of 250000 draws at 250.
            font.draw(msg.text, g, (int) msg.position.x / 1000, (int) msg.position.y / 1000);
        }
    }
}
