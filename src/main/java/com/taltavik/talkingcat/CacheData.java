package com.taltavik.talkingcat;

import com.taltavik.platform.SpriteFrame;

/**
 * Sprite frames together with one delay that applies to all of them.
 */
class CacheData {
    SpriteFrame[] frames;
    int delay;

    CacheData(SpriteFrame[] newFrames, int newDelay) {
        frames = newFrames;
        delay = newDelay;
    }
}
