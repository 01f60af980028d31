package com.taltavik.talkingcat;

public final class BuildConfig {
}
