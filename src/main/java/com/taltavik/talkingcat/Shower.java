/*
 * Runs the shower effect. Four falling drops are moved every update, and their positions are kept
 * in a rolling 30-step history that is drawn as short white streaks. Building it sets the static
 * showerActive flag, which Soap and Shampoo read, hides the tutorial and starts the shower sound.
 * The streaks are drawn only while the player's animation index is 2.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Shower extends GameObject {

	private final float gravity;
	int dropFrame;
	Point[] drops;
	final int dropCount = 4;
	Point[][] dropHistory;
	int dropOffsetX;

	static boolean showerActive;

	public Shower() {
		
		GameObjectManager.tutorial.visible = false;

		showerActive = true;

		drops = new Point[dropCount];

		// Drop x values are offsets. drawDrops adds dropOffsetX (half the screen width), so the
		// drops fan out around the centre, one of them to its left.
		drops[0] = new Point((int) (GameManager.screenWidth * (0f)),
				(int) (GameManager.screenHeight * (0.05f)));
		drops[1] = new Point((int) (GameManager.screenWidth * (0.05f)),
				(int) (GameManager.screenHeight * (0.05f)));
		drops[2] = new Point((int) (GameManager.screenWidth * (0.1f)),
				(int) (GameManager.screenHeight * (0.05f)));
		drops[3] = new Point(-(int) (GameManager.screenWidth * (0.05f)),
				(int) (GameManager.screenHeight * (0.05f)));

		// Used only as two fall speeds: x for odd-indexed drops (8% of height per tick) and y for
		// even ones (5%).
		velocity = new Point((int) (GameManager.screenHeight * 0.08f), (int) (GameManager.screenHeight * 0.05f));

		gravity = -((GameManager.screenHeight * 0.0001f));

		// Rows are drops and columns are history steps. dropFrame is the next column to write and
		// cycles from 0 to 29.
		dropHistory = new Point[dropCount][30];

		
		SoundManager.play(Constants.showerSound);

		dropOffsetX = (int) (GameManager.screenWidth * 0.5f);
	}

	@Override
	public void update() {
		for (int i = 0; i < dropCount; i++) {

			if (i % 2 == 0) {
				drops[i].y += velocity.y;
			} else {
				drops[i].y += velocity.x;
			}

			// A drop that passes 60% of the height starts again at 15%, so each drop keeps falling
			// through the same band.
			if (drops[i].y > GameManager.screenHeight * 0.6f) {
				drops[i].y = (int) (GameManager.screenHeight * 0.15f);
			}

			dropHistory[i][dropFrame] = new Point(drops[i].x,
					drops[i].y);
		}

		// After column 29 is written, dropFrame wraps to 0.
		if (dropFrame < 29) {
			dropFrame++;

		} else {
			dropFrame = 0;
		}

		if (drops[0].y > GameManager.screenHeight * 0.6f)
			for (int i = 0; i < dropCount; i++) {
				drops[i].y = (int) (GameManager.screenHeight * (0.05f));
			}
	}

	@Override
	public void render(Graphics g) {

		if (Player.instance.images.currentAnimation == 2) {
			drawDrops(g);
		}

	}

	private void drawDrops(Graphics g) {
		for (int i = 0; i < dropCount; i++) {
			// Only columns below dropFrame are drawn. Those were all written in the current cycle,
			// so none is null. Right after a wrap nothing is drawn, and the trail builds up again.
			for (int f = 0; f < dropFrame; f++) {
				 
				Bitmap.fillRect(g.canvas,dropOffsetX+
						dropHistory[i][f].x,dropHistory[i][f].y,2.0f,4.0f,255,255,255,255);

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

	}

	@Override
	public void renderBackground(Graphics g) {

	}
	@Override
	public void renderOverlay(Graphics g)
	{

	}


}
