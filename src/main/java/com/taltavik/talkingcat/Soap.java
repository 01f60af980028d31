/*
 * Runs the soap step of the bath scene. Dragging the soap over the player's head leaves up to 30
 * bubble dots. The first release after the dot count passes a limit moves the scene menu to 1004.
 * While the shower is active, dots disappear four at a time every 15 updates. When fewer than 3
 * remain, the static Shampoo.rinsing flag is set to start the rinse.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

/**
 * This class is for the soap that leaves bubbles on the player's head when rubbed
 */
public class Soap extends GameObject {

	int[] dotX;
	int[] dotY;

	/**
	 * Size of the dot arrays. onPointerDragged refuses to add past it.
	 */
	private int maxDots = 30;
	private int lastDotX;
	private boolean washed;
	private int dotCount;

	private boolean touched;
	private int tickCounter;
	private boolean hasTouched;
	private int frameSkip;

	public Soap() {

		objectType = 403;

		position = new Point((int) (GameManager.screenWidth * 0.5f),
				(int) (GameManager.screenHeight * 0.2f));

		images = new ImageSet(this);
		images.addBitmapFrames(BitmapCacher.soapFrames, 500);
		collisionRect = new CollisionRect(this, width, height);

		dotX = new int[maxDots];
		dotY = new int[maxDots];

		lastDotX = (int) (GameManager.screenWidth * BitmapCacher.bubbleImage.getWidth() *2);
		washed = false;

		dotCount = 0;
		

		GameObjectManager.tutorial.visible = false;

		if (Tutorial.showBathroomTutorial || ViewMenu.showTutorial) {
			GameObjectManager.tutorial.show(position, new Point(Player.instance.position.x
					+ Player.instance.images.getFrameWidth() / 4,
					Player.instance.position.y),
					2, true);
		}
	}

	@Override
	public void update() {

		if (Shower.showerActive) {
			tickCounter++;
			// Fifteen updates per step. With 30 dots, about eight steps bring the count below 3.
			// The count can go below zero, and then the render loop draws no dots.
			if (tickCounter == 15) {

				dotCount = dotCount - 4;
				tickCounter = 0;
				// Checked on every step, so rinsing is set again each time while the count stays
				// low.
				if (dotCount < 3) {
					Shampoo.rinsing = true;
				}
			}
		}

		collisionRect.setFromObject(this, width, height);
	}

	@Override
	public void render(Graphics g) {

		// The bar is hidden once the shower starts. Dots already placed are still drawn.
		if (!Shower.showerActive) {
			Bitmap.drawBitmap(g.canvas, images.frames[images.currentAnimation][images.currentFrame],
					(int) (position.x - images.getFrameWidth() / 2),
					(int) (position.y - images.getFrameHeight() / 2));
		}
		for (int i = 0; i < dotCount; i++) {
			Bitmap.drawBitmap(g.canvas, BitmapCacher.bubbleImage, dotX[i], dotY[i]);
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
	public void onPointerPressed(float x, float y) {
		if (x > collisionRect.left && x < collisionRect.right
				&& y > collisionRect.top && y < collisionRect.bottom) {
			touched = true;
			hasTouched = true;
		} else {
			touched = false;
		}
	}

	@Override
	public void onPointerReleased(int x, int y) {

		// On desktop more than 2 dots are needed before release, otherwise any dot. The washed
		// flag lets menu 1004 be set only once.
		int limit = 0;
		if (PlatformService.isDesktop()) {
			limit = 2;
		}

		if (dotCount > limit && washed == false) {
			
			washed = true;
			ViewGameplay.menuId = 1004;
		}
	}

	@Override
	public void onPointerDragged(int x, int y) {
		if (touched) {
			position.x = x;
			position.y = y;

			// Dots are added only while the shower is off, the point is on the head and there is
			// room.
			if (Player.instance.hitTestHead(x, y) && dotCount < maxDots
					&& Shower.showerActive == false) {

				// A dot is stored only on every fourth qualifying drag event. frameSkip counts 0,
				// 1, 2, 3, and on 3 the dot is recorded and the counter resets.
				if (frameSkip > 2) {
					dotX[dotCount] = x;
					dotY[dotCount] = y;
					dotCount++;
					lastDotX = x;
					frameSkip = 0;
				} else {
					frameSkip++;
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

}
