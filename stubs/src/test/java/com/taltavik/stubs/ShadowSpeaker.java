/*
 * Stand-in for the device's speaker (not a part of the game): a Robolectric shadow of AudioTrack
 * that takes the 16-bit samples libGDX's AudioDevice writes, which Robolectric's own AudioTrack
 * shadow does not. It keeps every sample written and the track's rate, and like a streaming track
 * a write returns once its samples have played.
 */
package com.taltavik.stubs;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowSpeaker extends ShadowAudioTrack {

	/** Every sample written to any track, in order. */
	public static final java.util.List<Short> played = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
	/** The rate of the last track written to. */
	public static volatile int sampleRate;

	@RealObject
	AudioTrack track;

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		sampleRate = track.getSampleRate();
		for (int i = 0; i < sizeInShorts; i++) played.add(audioData[offsetInShorts + i]);
		try {
			// isBlocking is ignored: even a non-blocking write waits here, unlike AudioTrack,
			// which returns such a write at once.
			Thread.sleep(sizeInShorts * 1000L / sampleRate);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return sizeInShorts;
	}
}
