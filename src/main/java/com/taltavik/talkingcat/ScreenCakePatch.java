/*
 * Scatters a fixed set of cake pieces at random spots on the screen and lets the player eat them
 * by dragging over them. Pieces are drawn and tested for hits only while the static active flag is
 * true. Setting the static resetRequested flag restores every piece on the next update. The first
 * update while active can show a drag hint once per instance, and the first hit clears the saved
 * cake tutorial flag.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

/**
 * This class displays Cake pieces on the screen 
 */
public class ScreenCakePatch extends GameObject {

	/**
	 * Static, so one switch controls every instance.
	 */
	public static boolean active; // cake pieces are only drawn and tappable
									// while true
	public static boolean resetRequested;

	private static boolean tutorialShown = false;
	
	float randomX;
	float randomY;
	int[] cakeX;
	int[] cakeY;
	boolean eaten[];
	/**
	 * Sets the size of the position and eaten arrays built in the constructor. Changing it after
	 * construction would overrun them.
	 */
	int cakeCount = 30;

	public ScreenCakePatch() {
		tutorialShown = false;
		position = new Point();

		position.x = GameManager.screenWidth / 2;
		position.y = GameManager.screenHeight / 2;

		cakeX = new int[cakeCount];
		cakeY = new int[cakeCount];
		eaten = new boolean[cakeCount];

		for (int i = 0; i < cakeCount; i++) {
			// Each coordinate is a fraction in tenths of the screen size. For example, 3/10 on a
			// 480-wide screen gives x = 144. So pieces sit on a coarse grid and can land on top of
			// each other.
			randomX = (float) PlatformService.getRandom(1, 10) / 10;
			randomY = (float) PlatformService.getRandom(1, 10) / 10;
			cakeX[i] = (int) (GameManager.screenWidth * randomX);
			cakeY[i] = (int) (GameManager.screenHeight * randomY);
		}
	}

	@Override
	public void update() {

		// The reset is deferred to update and the flag is cleared, so a single request restores
		// the pieces once.
		if (resetRequested) {
			resetCakes();
			resetRequested = false;
		}
		if (active && !tutorialShown) {
			if (Tutorial.showCakeTutorial || ViewMenu.showTutorial) {
				GameObjectManager.tutorial.show(new Point(
						(int) (GameManager.screenWidth * 0.4f),
						(int) (GameManager.screenHeight * 0.6f)), new Point(
						(int) (GameManager.screenWidth * 0.6f),
						(int) (GameManager.screenHeight * 0.3f)),
						2, false);
			}

			// Set even when neither tutorial flag is on, so the hint check runs only once for each
			// instance.
			tutorialShown = true;
		}

	}

	@Override
	public void render(Graphics g) {

		if (active) {
			for (int i = 0; i < cakeCount; i++) {
				if (eaten[i] == false) {
					// Indices 0–10 (eleven pieces) use the first image, 11–19 use the second and
					// 20–29 use the third. Every piece is centred using the first image's size.
					if (i <= 10) {
						Bitmap.drawBitmap(
								g.canvas,
								BitmapCacher.cakePatch1Image,
								cakeX[i]
										- BitmapCacher.cakePatch1Image.getWidth() / 2,
								cakeY[i]
										- BitmapCacher.cakePatch1Image.getHeight() / 2);
					} else if (i < 20) {
						Bitmap.drawBitmap(
								g.canvas,
								BitmapCacher.cakePatch2Image,
								cakeX[i]
										- BitmapCacher.cakePatch1Image.getWidth() / 2,
								cakeY[i]
										- BitmapCacher.cakePatch1Image.getHeight() / 2);
					} else {
						Bitmap.drawBitmap(
								g.canvas,
								BitmapCacher.cakePatch3Image,
								cakeX[i]
										- BitmapCacher.cakePatch1Image.getWidth() / 2,
								cakeY[i]
										- BitmapCacher.cakePatch1Image.getHeight() / 2);
					}
				}
			}
		}
	}

	@Override
	public boolean onCollision(GameObject other) {
		return false;
	}

	@Override
	public void onKeyPressed(int keyCode) {
	}

	@Override
	public void onPointerPressed(float dx, float dy) {
	}

	@Override
	public void onPointerReleased(int x, int y) {

	}

	@Override
	public void onPointerDragged(int x, int y) {

		if (active) {
			boolean hit = false;
			// One drag point can eat several overlapping pieces, because the loop keeps going
			// after a hit. Pieces already eaten are tested again and stay eaten.
			for (int i = 0; i < cakeCount; i++) {
				hit = hitsCake(x, y, i);

				if (hit) {
					GameObjectManager.tutorial.visible = false;
					eaten[i] = true;
				}

			}
		}
	}

	@Override
	public void renderBackground(Graphics g) {
	}

	@Override
	public void renderOverlay(Graphics g)
	{

	}


	public void resetCakes() {
		for (int i = 0; i < cakeCount; i++) {
			eaten[i] = false;
		}
	}
	
	private boolean hitsCake(float x, float y,int i) {

		// The hit box is the first image's size centred on the piece, with open bounds. A point
		// exactly on an edge misses.
		if (x > cakeX[i] - BitmapCacher.cakePatch1Image.getWidth() / 2
				&& x < cakeX[i] + BitmapCacher.cakePatch1Image.getWidth() / 2
				&& y > cakeY[i] - BitmapCacher.cakePatch1Image.getHeight() / 2
				&& y < cakeY[i] + BitmapCacher.cakePatch1Image.getHeight() / 2) {
			// The first successful hit turns the cake tutorial off for good by saving "false"
			// under CAKE_TUTS.
			if (Tutorial.showCakeTutorial) {
				Tutorial.showCakeTutorial = false;
				Storage.save("CAKE_TUTS", "false");
			}
			return true;
		}
		return false;
	}

	

}
