/*
 * Moves an on-screen selector image with the keys, as a static singleton. Key-down and key-up
 * events set or clear four direction flags. Each update call moves the position by a fixed step
 * for every flag that is held, then clamps it to the screen. init must run first, because draw and
 * update do nothing while position is null.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class Selector {
	public static Bitmap image;

	public static Point position;

	private static boolean upPressed;

	private static boolean downPressed;

	private static boolean leftPressed;

	private static boolean rightPressed;

	/**
	 * Pixels moved per update call for each direction held. Holding two opposite directions
	 * cancels out.
	 */
	private static int speed;

	public static void init() {

		speed = 3;
		image = new Bitmap("selector.png");

		position = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);

	}


	public static void draw(Graphics g) {

		if (image != null && position != null)
			Bitmap.drawBitmap(g.canvas, image, (int)position.x, (int)position.y);
	}

	public static void update() {
		if (position != null) {

			if (rightPressed)
				position.x += speed;
			if (upPressed)
				position.y -= speed;
			if (leftPressed)
				position.x -= speed;
			if (downPressed)
				position.y += speed;

			// The clamp range includes the full screen width and height. Since the image is drawn
			// from its top-left corner, it can be pushed right up to the edge.
			position.x = (int)Utility.clamp(position.x, 0, GameManager.screenWidth);
			position.y = (int)Utility.clamp(position.y, 0, GameManager.screenHeight);
		}
	}

	public static void onKeyDown(int keyCode) {

		// Two key codes map to each direction. Codes not listed here are ignored.
		switch (keyCode) {
		case 111:
			downPressed = true;
			break;
		case 105:
			upPressed = true;
			break;
		case 107:
			leftPressed = true;
			break;
		case 109:
			rightPressed = true;
			break;

		case 114:
			upPressed = true;
			break;
		case 115:
			downPressed = true;
			break;
		case 116:
			leftPressed = true;
			break;
		case 117:
			rightPressed = true;
			break;
		}

	}

	/**
	 * Mirrors onKeyDown, so releasing either key of a pair clears that direction even if its
	 * partner is still held.
	 */
	public static void onKeyUp(int keyCode) {
		switch (keyCode) {
		case 111:
			downPressed = false;
			break;
		case 105:
			upPressed = false;
			break;
		case 107:
			leftPressed = false;
			break;
		case 109:
			rightPressed = false;
			break;

		case 114:
			upPressed = false;
			break;
		case 115:
			downPressed = false;
			break;
		case 116:
			leftPressed = false;
			break;
		case 117:
			rightPressed = false;
			break;
		}
	}

}
