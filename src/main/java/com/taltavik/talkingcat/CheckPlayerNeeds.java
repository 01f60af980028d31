/*
 * Tracks four needs: feed, play, bath and birthday. Each level falls linearly from 1 to 0 over a
 * fixed period, counted in seconds since its timestamp in Storage. The constructor seeds any
 * missing timestamp with the current time and loads all four. update recomputes the levels each
 * call. Only while ViewGameplay.gameState is 1 does it handle at most one need per call, in the
 * order feed, play, bath, birthday. Below 0.3 it makes the matching button blink; at 0 or below it
 * triggers a player animation once, guarded by the reminder flags.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class CheckPlayerNeeds {
    final int marginX;
    final int marginY;

    private int birthdaySec;
    private int bathSec;
    private int playSec;
    private int feedSec;
    long currentTime;

    boolean playReminderSent;
    boolean feedReminderSent;
    public boolean birthdayReminderSent;
    public boolean bathReminderSent;

    private int feedX;
    private int feedY;
    private int bathX;
    private int bathY;
    private int birthdayX;
    private int birthdayY;
    /**
     * Periods in seconds; each level reaches 0 after its full period.
     */
    final float feedPeriod;
    final float bathPeriod;
    final float playPeriod;
    final float birthdayPeriod;

    long lastFeedTime;
    long lastPlayTime;
    long lastBirthdayTime;
    long lastBathTime;

    /**
     * Levels are not clamped and go negative after the period, e.g. 1500 s since feeding gives
     * (1200 - 1500) / 1200 = -0.25.
     */
    private float feedLevel;
    private float playLevel;
    private float birthdayLevel;
    private float bathLevel;

    Point topLeftPos;
    Point birthdayPos;
    Point feedPos;
    Point bathPos;

    public CheckPlayerNeeds() {
        marginX = (int) (GameManager.screenWidth * 0.1f);
        marginY = (int) (GameManager.screenHeight * 0.1f);

        feedX = (int) (GameManager.screenWidth * 0.1f);
        feedY = (int) (GameManager.screenHeight * 0.2f);
        bathX = (int) (GameManager.screenWidth * 0.5f);
        bathY = (int) (GameManager.screenHeight * 0.1f);
        birthdayX = (int) (GameManager.screenWidth * 0.5f);
        birthdayY = (int) (GameManager.screenHeight * 0.2f);

        feedPeriod = 1200f; //seconds
        bathPeriod = 2400f;
        playPeriod = 3600f;
        birthdayPeriod = 4200f;

        // On first run every need starts full because its timestamp is the current time.
        if (Storage.getValue("lastFeedTime") == null) {
            saveFeedTime(PlatformService.currentTimeMillis());
        }
        if (Storage.getValue("lastBathTime") == null) {
            saveBathTime(PlatformService.currentTimeMillis());
        }
        if (Storage.getValue("lastBirthdayTime") == null) {
            saveBirthdayTime(PlatformService.currentTimeMillis());
        }
        if (Storage.getValue("lastPlayTime") == null) {
            savePlayTime(PlatformService.currentTimeMillis());
        }

        // The "0" default applies only if the key is still missing after the seeding above.
        lastFeedTime = Long.parseLong(Storage.getValue("lastFeedTime", "0"));
        lastPlayTime = Long.parseLong(Storage.getValue("lastPlayTime", "0"));
        lastBirthdayTime = Long.parseLong(Storage.getValue("lastBirthdayTime", "0"));
        lastBathTime = Long.parseLong(Storage.getValue("lastBathTime", "0"));

        feedLevel = 1f;
        playLevel = 1f;
        birthdayLevel = 1f;
        bathLevel = 1f;

        topLeftPos = new Point();
        topLeftPos.x = marginX;
        topLeftPos.y = marginY;
        feedPos = new Point();
        feedPos.x = feedX;
        feedPos.y = feedY;
        bathPos = new Point();
        bathPos.x = bathX;
        bathPos.y = bathY;
        birthdayPos = new Point();
        birthdayPos.x = birthdayX;
        birthdayPos.y = birthdayY;
    }

    void saveFeedTime(long feedTime) {
        Storage.save("lastFeedTime", Long.toString(feedTime));

    }

    public void saveBathTime(long bathTime) {
        lastBathTime = bathTime;
        Storage.save("lastBathTime", Long.toString(bathTime));
    }

    public void saveBirthdayTime(long birthdayTime) {
        lastBirthdayTime = birthdayTime;
        Storage.save("lastBirthdayTime", Long.toString(birthdayTime));
    }

    public void resetReminders() {
        playReminderSent = false;
        feedReminderSent = false;
        birthdayReminderSent = false;
        bathReminderSent = false;
    }

    public void savePlayTime(long playTime) {
        lastPlayTime = playTime;
        Storage.save("lastPlayTime", Long.toString(playTime));
    }

    public void update() {

        // Levels are recomputed before the state check, so they stay current outside gameplay
        // state 1.
        currentTime = PlatformService.currentTimeMillis();
        computeNeeds();
        if (ViewGameplay.gameState != 1) {
            return;
        }
        // Once a button blinks, its first branch fails and control can reach its reminder branch.
        // The reminder needs the level at or below 0 and no recording. For example, feedLevel 0.2
        // with the kitchen button blinking falls through to the play checks.
        if (feedLevel < 0.3f && ViewGameplay.gameState == 1 && !ViewGameplay.blinkKitchenButton) {
            ViewGameplay.blinkKitchenButton = true;
        } else if (ViewGameplay.blinkKitchenButton && feedLevel <= 0.0f && !feedReminderSent && ViewGameplay.isRecording == false) {
            feedReminderSent = true;
            Player.instance.startCheering();
        } else if (playLevel < 0.3f && ViewGameplay.gameState == 1 && !ViewGameplay.blinkPlayButton) {
            ViewGameplay.blinkPlayButton = true;
        } else if (ViewGameplay.blinkPlayButton && playLevel <= 0.0f && !playReminderSent && ViewGameplay.isRecording == false) {
            Player.instance.startHandUp();
            playReminderSent = true;
        } else if (bathLevel < 0.3f && ViewGameplay.gameState == 1 && !ViewGameplay.blinkBathroomButton) {
            ViewGameplay.blinkBathroomButton = true;
        } else if (ViewGameplay.blinkBathroomButton && bathLevel <= 0.0f && !bathReminderSent && ViewGameplay.isRecording == false) {
            Player.instance.startHandUp();
            bathReminderSent = true;
        } else if (birthdayLevel < 0.3f && ViewGameplay.gameState == 1 && !ViewGameplay.blinkBirthdayButton) {
            ViewGameplay.blinkBirthdayButton = true;
        } else if (ViewGameplay.blinkBirthdayButton && birthdayLevel <= 0.0f && !birthdayReminderSent && ViewGameplay.isRecording == false) {
            Player.instance.startHandUp();
            birthdayReminderSent = true;
        }
    }

    public void render(Graphics g) {

    }

    private void computeNeeds() {
        computeFeed();
        computePlay();
        computeBath();
        computeBirthday();
    }

    private void computeFeed() {
        // Milliseconds are divided by 1000 with truncation, e.g. 600500 ms since feeding gives 600
        // s and a level of (1200 - 600) / 1200 = 0.5.
        feedSec = (int) ((currentTime - lastFeedTime) / 1000);
        feedLevel = (feedPeriod - feedSec) / feedPeriod;
    }

    private void computePlay() {
        playSec = (int) ((currentTime - lastPlayTime) / 1000);
        playLevel = (playPeriod - playSec) / playPeriod;
    }

    private void computeBath() {
        bathSec = (int) ((currentTime - lastBathTime) / 1000);
        bathLevel = (bathPeriod - bathSec) / bathPeriod;
    }

    private void computeBirthday() {
        birthdaySec = (int) ((currentTime - lastBirthdayTime) / 1000);
        birthdayLevel = (birthdayPeriod - birthdaySec) / birthdayPeriod;
    }


    /**
     * Lets every reminder fire again for needs that are still at or below zero.
     */
    void clearReminders() {
        bathReminderSent = false;
        birthdayReminderSent = false;
        feedReminderSent = false;
        playReminderSent = false;
    }

    /**
     * Marks the needs whose buttons blink as reminded, so update does not react to them again
     * until the reminders are cleared.
     */
    void showReminder() {
        if (ViewGameplay.blinkKitchenButton) {
            feedReminderSent = true;
        }
        if (ViewGameplay.blinkPlayButton) {
            playReminderSent = true;
        }
        if (ViewGameplay.blinkBathroomButton) {
            bathReminderSent = true;
        }
        if (ViewGameplay.blinkBirthdayButton) {
            birthdayReminderSent = true;
        }
    }
}
