/*
 * Plays frame animations for one game object. Each added set of frames becomes a new animation
 * index, with its total time split evenly across the frames. setAnimation picks an animation and a
 * repeat count, and each call to updateAnimation advances at most one frame by wall-clock time.
 * When a counted run ends, the last frame is shown and the owner is told through onKeyPressed with
 * the animation index.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpriteFrame;

public class ImageSet {
    public int currentFrame, currentAnimation;
    /**
     * Starts with one empty slot, so the first add fills index 0 and each later add grows both
     * arrays by one.
     */
    public SpriteFrame[][] frames = new SpriteFrame[1][];
    public int[][] frameDurations = new int[1][];
    public long lastFrameTime = PlatformService.currentTimeMillis();
    /**
     * A count below 1, such as this -1, never reaches 0 when decremented, so the animation loops.
     */
    public int repeatCount = -1;

    public GameObject owner;

    public ImageSet(GameObject owner) {
        this.owner = owner;
    }

    public void addBitmapFrames(Bitmap[] addFrames, int totalDuration) {
        if (frames[frames.length - 1] != null) {
            frames = Utility.extendArray(frames, 1);
            frameDurations = Utility.extendArray(frameDurations, 1);
        }

        frames[frames.length - 1] = createFrames(addFrames);

        int[] durations = new int[addFrames.length];
        for (int i = 0; i < addFrames.length; i++) {
            // Integer division drops the remainder; for example, 1000 ms over 3 frames gives 333
            // ms each.
            durations[i] = totalDuration / addFrames.length;
        }
        frameDurations[frameDurations.length - 1] = durations;
    }

    private SpriteFrame[] createFrames(Bitmap[] addFrames) {
        SpriteFrame[] newFrames = new SpriteFrame[addFrames.length];

        for (int i = 0; i < addFrames.length; i++) {
            newFrames[i] = new SpriteFrame();
            newFrames[i].bitmap = addFrames[i];
            newFrames[i].x = 0;
            newFrames[i].y = 0;
            newFrames[i].width = addFrames[i].getWidth();
            newFrames[i].height = addFrames[i].getHeight();
        }

        return newFrames;
    }

    public void addSpriteFrames(SpriteFrame[] addFrames, int totalDuration) {
        if (frames[frames.length - 1] != null) {
            frames = Utility.extendArray(frames, 1);
            frameDurations = Utility.extendArray(frameDurations, 1);
        }

        frames[frames.length - 1] = addFrames;

        int[] durations = new int[addFrames.length];
        for (int i = 0; i < addFrames.length; i++) {
            durations[i] = totalDuration / addFrames.length;
        }
        frameDurations[frameDurations.length - 1] = durations;

    }

    public void setAnimation(int anim, boolean restart, int cycles) {
        // Only a change of animation, or a restart of the same one, rewinds to frame 0 and sets
        // the cycle count; otherwise the running animation continues.
        if (currentAnimation == anim && restart || currentAnimation != anim) {
            currentFrame = 0;
            repeatCount = cycles;
            lastFrameTime = PlatformService.currentTimeMillis();
        }

        currentAnimation = anim;
    }


    public void updateAnimation() {

        long now = PlatformService.currentTimeMillis();

        // A duration of -1 keeps the current frame in place.
        if (frameDurations[currentAnimation][currentFrame] != -1 && now - lastFrameTime > frameDurations[currentAnimation][currentFrame]) {

            currentFrame++;
            lastFrameTime = now;

            if (currentFrame >= frames[currentAnimation].length) {
                repeatCount -= 1;

                // With cycles 2, the first wrap leaves 1 and restarts at frame 0; the second
                // leaves 0, jumps to the last frame and notifies the owner.
                if (repeatCount == 0) { // end with last frame for repeatCount times
                    currentFrame = frames[currentAnimation].length - 1;
                    owner.onKeyPressed(currentAnimation);
                } else {
                    currentFrame = 0;
                }
            }
        }

    }

    /**
     * The set must not be used after this call.
     */
    public void deallocate() {
        frames = null;
        owner = null;
        frameDurations = null;
    }

    public int getFrameWidth() {
        return frames[currentAnimation][currentFrame].width;
    }

    public int getFrameHeight() {
        return frames[currentAnimation][currentFrame].height;
    }
}
