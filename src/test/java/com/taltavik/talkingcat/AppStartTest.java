package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.taltavik.gamemanager.GameManager;

/**
 * The start: the launcher creates the game, the splash shows, then the cat's menu. Run alone it is
 * the app's start command and prints each screen as it comes up.
 */
public class AppStartTest extends AppTestBase {

	@Test
	public void startsThroughTheSplashToTheCatsMenu() {
		launch();
		frames(2);
		assertTrue(GameManager.currentView instanceof SplashView);
		System.out.println("Showing: SplashView (company logo)");
		launchToMenuFromSplash();
		assertEquals(1, ViewGameplay.gameState);
		assertEquals(0, Player.instance.images.currentAnimation);
		assertEquals(Player.instance.homeX, (int) Player.instance.position.x);
		ViewGameplay menu = ViewGameplay.instance;
		for (ButtonMenuView button : new ButtonMenuView[] {menu.talkButton, menu.quitButton, menu.buttonStateTwo,
				menu.buttonStateThree2, menu.buttonStateFour, menu.buttonStateFive, menu.buttonPlay, menu.backButton}) {
			assertTrue(button != null);
		}
		System.out.println("Showing: ViewGameplay, game state 1 (the cat's menu)");
	}

	private void launchToMenuFromSplash() {
		until(() -> GameManager.currentView instanceof ViewGameplay, 400);
		until(() -> ViewGameplay.gameState == 1 && !ViewGameplay.isLoading, 200);
		until(() -> Player.instance.images.currentAnimation == 0, 200);
	}
}
