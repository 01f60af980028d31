package com.taltavik.talkingcat;

import com.taltavik.platform.SpriteFrame;

/**
 * Sprite frames together with one useCount that applies to all of them.
 */
class CacheData {
    SpriteFrame[] frames;
    int useCount;

    CacheData(SpriteFrame[] newFrames, int newUseCount) {
        frames = newFrames;
        useCount = newUseCount;
    }
}
