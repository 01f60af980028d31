/*
 * Follows the start: the launcher requests RECORD_AUDIO; a denied answer clears
 * ViewGameplay.recordAudioGranted and shows a toast, and a granted one sets it. Two frames later
 * the splash is the current view. launchToMenuFromSplash then runs frames until the gameplay view
 * is in state 1 and loaded, with the cat in animation 0 at its home x. All eight menu buttons must
 * be built.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import com.taltavik.gamemanager.GameManager;

/**
 * The start: the launcher asks for the microphone, creates the game, the splash shows, then the
 * cat's menu. Run alone it is the app's start command and prints each screen as it comes up.
 */
public class AppStartTest extends AppTestBase {

	@Test
	public void startsThroughTheSplashToTheCatsMenu() {
		launch();
		String[] mic = {Manifest.permission.RECORD_AUDIO};
		PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
		assertArrayEquals(mic, asked.requestedPermissions);
		// Denied is answered before granted, so the final flag shows that the later answer wins.
		launcher.onRequestPermissionsResult(asked.requestCode, mic, new int[] {PackageManager.PERMISSION_DENIED});
		assertFalse(ViewGameplay.recordAudioGranted);
		assertEquals("Permissions Denied to record audio", ShadowToast.getTextOfLatestToast());
		launcher.onRequestPermissionsResult(asked.requestCode, mic, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(ViewGameplay.recordAudioGranted);
		frames(2);
		assertTrue(GameManager.currentView instanceof SplashView);
		System.out.println("Showing: SplashView (company logo)");
		launchToMenuFromSplash();
		assertEquals(1, ViewGameplay.gameState);
		assertEquals(0, Player.instance.images.currentAnimation);
		assertEquals(Player.instance.homeX, (int) Player.instance.position.x);
		ViewGameplay menu = ViewGameplay.instance;
		for (ButtonMenuView button : new ButtonMenuView[] {menu.talkButton, menu.settingsButton, menu.buttonBedroom,
				menu.buttonBathroom, menu.buttonKitchen, menu.buttonBirthday, menu.buttonPlay, menu.backButton}) {
			assertTrue(button != null);
		}
		System.out.println("Showing: ViewGameplay, game state 1 (the cat's menu)");
	}

	/**
	 * Three waits in order, each with its own frame budget: 400 frames for the view switch, 200
	 * for loading to end, and 200 for the cat to rest. A failure shows which stage was not
	 * reached.
	 */
	private void launchToMenuFromSplash() {
		until(() -> GameManager.currentView instanceof ViewGameplay, 400);
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 200);
		until(() -> Player.instance.images.currentAnimation == 0, 200);
	}
}
