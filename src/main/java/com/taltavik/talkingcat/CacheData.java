package com.taltavik.talkingcat;

import com.taltavik.platform.SpriteFrame;

/**
 * Sprite frames together with the number of times they have been used.
 */
class CacheData {
    SpriteFrame[] frames;
    int useCount;

    CacheData(SpriteFrame[] newFrames, int newUseCount) {
        frames = newFrames;
        useCount = newUseCount;
    }
}
