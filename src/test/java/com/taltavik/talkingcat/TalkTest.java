/*
 * Sets the listen time to 2 s and grants the microphone permission before launch. It feeds
 * Robolectric's AudioRecord samples equal to seven times their index and checks what ShadowSpeaker
 * received. While recording, the cat plays animation 10. While talking it plays 11, which a tap on
 * its head does not interrupt, and afterwards it returns to 0.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import com.taltavik.stubs.ShadowAndroidGraphics;
import com.taltavik.stubs.ShadowSpeaker;

/** Talk: the cat listens to the microphone for the stored listen time and says it back higher. */
@Config(shadows = {ShadowAndroidGraphics.class, ShadowSpeaker.class})
public class TalkTest extends AppTestBase {

	@Test
	public void theCatRepeatsWhatItHearsAtAHigherRate() {
		// Written before launch, so the game starts with a 2-second listen time.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.talkingcat", Context.MODE_PRIVATE).edit()
				.putString("catListemTime", "2").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		int[] animationWhileListening = {-1};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
				// The animation is noted on every read, so it holds the one playing while the game
				// records.
				animationWhileListening[0] = Player.instance.images.currentAnimation;
				for (int i = offset; i < offset + size; i++) samples[i] = (short) (i * 7);
				return size;
			}
		});
		ShadowSpeaker.played.clear();
		launchToMenu();

		tap(60, 384); // the microphone button
		until(() -> Player.instance.images.currentAnimation == 11, 100);
		tap(Player.instance.homeX, Player.instance.homeY - 70); // the head, while the cat talks
		assertEquals(11, Player.instance.images.currentAnimation);
		until(() -> Player.instance.images.currentAnimation == 0, 400);

		assertEquals(10, animationWhileListening[0]);
		// The recording plays back at 45000 samples a second: 2 s × 25000 = 50000 samples, each
		// the same value as recorded, so the voice sounds higher and faster.
		assertEquals(45000, ShadowSpeaker.sampleRate);
		assertEquals(2 * 25000, ShadowSpeaker.played.size());
		for (int i = 0; i < 2 * 25000; i++) assertEquals((short) (i * 7), (short) ShadowSpeaker.played.get(i));
	}

	@After
	public void quietMicrophone() {
		// Removes the sample source so later tests get Robolectric's default microphone.
		ShadowAudioRecord.clearSource();
	}
}
