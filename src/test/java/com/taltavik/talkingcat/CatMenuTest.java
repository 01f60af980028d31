/*
 * Covers the cat's menu: each touched body region starts its own animation and sound, and a third
 * head touch in a row knocks the cat down. Stored times make needs blink and start a reminder. The
 * test also covers back and the exit dialog, and key control of the selector when there is no
 * touch screen. soundsPlayed counts plays from the shadow SoundPool's list, so a tap's sound shows
 * as a rise in that count.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.taltavik.gamemanager.DialogBoxButton;
import com.taltavik.gamemanager.DialogBoxView;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.Storage;

/** The cat's menu: petting, needs, back and exit, keys. */
public class CatMenuTest extends AppTestBase {

	@Test
	public void eachTouchedRegionReactsWithItsAnimationAndSoundThenTheCatRests() {
		launchToMenu();
		// x, y, animation, sounds: belly, left paw, right paw, right leg, left leg, head (cat 220x300 at 400,288)
		int[][] touches = {{410, 300, 1, 0}, {342, 300, 12, 1}, {490, 300, 12, 1}, {450, 420, 2, 1}, {376, 420, 5, 1},
				{400, 216, 2, 1}};
		for (int[] touch : touches) {
			// Each tap starts with the cat at rest, so the animation read after it is the one the
			// tap started.
			until(() -> Player.instance.images.currentAnimation == 0 && Player.canAct, 300);
			int sounds = soundsPlayed();
			tap(touch[0], touch[1]);
			assertEquals(touch[2], Player.instance.images.currentAnimation);
			// The belly plays no sound and every other region exactly one.
			assertEquals(sounds + touch[3], soundsPlayed());
		}
		// the head's face punch: the third in a row knocks the cat down, and it gets up
		until(() -> Player.instance.images.currentAnimation == 0 && Player.canAct, 300);
		tap(400, 216);
		// The loop's last touch was already one head touch, so this is the second and still
		// animation 2; the next is the third and runs 4, 5, then 0.
		assertEquals(Arrays.asList(2, 0), animationsUntilRest());
		tap(400, 216);
		assertEquals(Arrays.asList(4, 5, 0), animationsUntilRest());
		tap(400, 216);
		assertEquals(2, Player.instance.images.currentAnimation); // counting again from one
	}

	private int soundsPlayed() {
		// soundPool is a private field of the audio object and playedSounds a field of the shadow,
		// so both are read by reflection.
		SoundPool pool = ReflectionHelpers.getField(launcher.getAudio(), "soundPool");
		return ((List<?>) ReflectionHelpers.getField(shadowOf(pool), "playedSounds")).size();
	}

	@Test
	public void needsFallFromStoredTimesBlinkReactAndAreMet() {
		SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.talkingcat",
				Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// Play was last 3,000,000 ms (50 minutes) ago and bath 2,500,000 ms ago; they are
		// committed before launch so startup reads them.
		stored.edit().putString("lastPlayTime", "" + (now - 3000_000)).putString("lastBathTime", "" + (now - 2500_000))
				.commit();
		launch();
		// play is below 0.3, bath past 0, feed and birthday are full
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading && Player.instance.images.currentAnimation == 6,
				800); // the cat's reminder
		assertTrue(Player.instance.needs.bathReminderSent);
		// The reminder has moved past frame 0 and animation 6 is still current, so it is not
		// restarted each frame.
		until(() -> Player.instance.images.currentFrame > 0, 100); // started once, not again every frame
		assertEquals(6, Player.instance.images.currentAnimation);
		assertTrue(ViewGameplay.blinkPlayButton && ViewGameplay.blinkBathroomButton);
		assertFalse(ViewGameplay.blinkKitchenButton || ViewGameplay.blinkBirthdayButton);

		tap(60, 192); // the playground
		until(() -> ViewGameplay.gameState == 6 && !ViewGameplay.isLoading, 300);
		tap(300, 300); // a throw
		until(() -> !ViewGameplay.blinkPlayButton, 300);
		// The throw stores the current time as lastPlayTime, which is at or after the time taken
		// before launch.
		assertTrue(Long.parseLong(stored.getString("lastPlayTime", "0")) >= now);
	}

	@Test
	public void backReturnsToTheMenuAndTheExitDialogEndsTheAppOnYesOnly() {
		String birthday = "" + (System.currentTimeMillis() - 3600_000); // an hour ago: the candle button blinks
		RuntimeEnvironment.getApplication().getSharedPreferences("com.taltavik.talkingcat", Context.MODE_PRIVATE).edit()
				.putString("lastBirthdayTime", birthday).commit();
		launchToMenu();
		tap(740, 288); // the bedroom
		until(() -> ViewGameplay.gameState == 2 && !ViewGameplay.isLoading, 300);
		back();
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 300);
		assertEquals(0, Player.instance.images.currentAnimation); // resting at once
		assertTrue(Player.canAct);
		frames(5);
		assertTrue(ViewGameplay.blinkBirthdayButton);
		// Visiting a room and coming back leaves the stored birthday time unchanged.
		assertEquals(birthday, Storage.getValue("lastBirthdayTime"));

		back();
		tap(exitDialogButton(1)); // No
		// No closes the dialog, so the view's child list must empty within 30 frames.
		until(() -> GameManager.currentView.children.size() == 0, 30);
		tap(60, 96); // the menu's close button
		// Only waits for the dialog; its close button is tapped next and must remove it at once,
		// and the app must still be running five frames later.
		exitDialogButton(0);
		tap(((DialogBoxView) GameManager.currentView.children.get(0)).closeButton);
		assertEquals(0, GameManager.currentView.children.size());
		frames(5);
		assertFalse(launcher.isFinishing());

		back();
		tap(exitDialogButton(0)); // Yes
		// Only Yes finishes the activity.
		until(() -> launcher.isFinishing(), 60);
	}

	/** Waits for the exit dialog to show and fade in, and gives its button (0 Yes, 1 No). */
	private GUIObject exitDialogButton(int index) {
		// Gives the dialog at most 10 frames to appear, then 20 frames to fade in before a button
		// is tapped.
		until(() -> GameManager.currentView.children.size() == 1, 10);
		frames(20);
		DialogBoxView dialog = (DialogBoxView) GameManager.currentView.children.get(0);
		assertArrayEquals(new String[] {"Yes", "No"}, dialog.buttonLabels);
		// buttons is private, so it is read by reflection.
		return ((DialogBoxButton[]) ReflectionHelpers.getField(dialog, "buttons"))[index].guiObject;
	}

	private void tap(GUIObject button) {
		tap(button.getX(), button.getY());
	}

	@Test
	public void withoutATouchScreenKeysMoveTheSelectorAndSelectTapsThere() {
		launchToMenu(); // Robolectric's device has no multitouch screen
		assertEquals(400, (int) Selector.position.x);
		assertEquals(240, (int) Selector.position.y); // over the cat's head
		// Holding DPAD_DOWN moves the selector frame by frame until y, starting at 240, reaches
		// 285.
		hold(KeyEvent.KEYCODE_DPAD_DOWN, () -> Selector.position.y >= 285);
		hold(KeyEvent.KEYCODE_4, () -> Selector.position.x <= 390); // keypad left
		float x = Selector.position.x, y = Selector.position.y;
		// Five frames with no key held must leave the selector where it is, so movement stops on
		// key up.
		frames(5);
		assertEquals(x, Selector.position.x, 0);
		assertEquals(y, Selector.position.y, 0);
		// At about (390, 285) the select key taps the belly.
		pressKey(KeyEvent.KEYCODE_5); // select
		assertEquals(1, Player.instance.images.currentAnimation); // the belly's reaction
	}

	/**
	 * Key down, frames until the condition holds or 100 frames pass, then key up.
	 */
	private void hold(int keyCode, java.util.function.BooleanSupplier until) {
		keyDown(keyCode);
		until(until, 100);
		keyUp(keyCode);
	}
}
