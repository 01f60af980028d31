/*
 * Runs the shampoo step of the bath scene. The player drags the bottle up and left past a target
 * point to start a foam drip. Releasing while the scene menu is at 1002 then finishes the step and
 * moves the menu on. After that, a bubble layer rises over the tub while the shower is off. When
 * Soap sets the static rinsing flag, it sinks back, and once it passes its lowest point the
 * manager is asked to remove this object.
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

public class Shampoo extends GameObject {

	int foamX;
	int foamY;
	boolean foamed;

	private boolean reachedTarget;
	private boolean touched;

	final float centerX = GameManager.screenWidth * 0.5f;
	/**
	 * The bubble layer moves between startY and endY, which is 30% of the tub height lower. It
	 * starts at endY, fully lowered.
	 */
	float startY = ViewGameplay.centerPoint.y - BitmapCacher.bathTubImage.getHeight()
			* 0.6f;;
	final float endY = startY + BitmapCacher.bathTubImage.getHeight()* 0.3f;
	float currentY = endY;
	static boolean rinsing = false;
	private boolean finished;
	float rinseSpeed;

	Point target;

	public Shampoo() {

		rinsing = false;

		GameObjectManager.tutorial.visible = false;

		position = new Point();
		position.x = (int) (GameManager.screenWidth * 0.75f);
		position.y = (int) (GameManager.screenHeight * 0.4f);

		images = new ImageSet(this);
		images.addBitmapFrames(BitmapCacher.shampooFrames, 500);
		// Cut to whole pixels. On an 800-px screen it is 10, so the foam falls 10 px a tick and
		// the bubble layer moves 10/5 = 2 px a tick.
		rinseSpeed = (int) (GameManager.screenHeight * 0.0125);

		placeFoam();

		collisionRect = new CollisionRect(this, width, height);

		target = new Point();
		target.x = (int) (GameManager.screenWidth * 0.6f);
		target.y = (int) (GameManager.screenHeight * 0.3f);

		if (Tutorial.showBathroomTutorial || ViewMenu.showTutorial) {
			GameObjectManager.tutorial.show(position, new Point(target.x,
					target.y - BitmapCacher.shampooImage.getHeight()),
					3, false);
		}
	}

	@Override
	public void update() {

		// Foaming starts only once the bottle is both above and left of the target. The
		// reachedTarget flag keeps it from triggering again.
		if (position.y < target.y && position.x < target.x && !reachedTarget) {
			images.updateAnimation();
			foamed = true;
			reachedTarget = true;
		}

		// The foam drop falls until it passes 60% of the screen height, then jumps back to the
		// bottle's current position, so it drips in a loop.
		if (foamY  > GameManager.screenHeight * 0.6f) {
			placeFoam();
		} else {
			foamY += rinseSpeed;
		}
		
		// After finishing, and while the shower is off, the layer rises until it goes just past
		// startY.
		if (currentY >=startY && finished && !Shower.showerActive) {
			
			currentY -= rinseSpeed / 5;
		}

	
		// Rinsing pushes the layer down every tick. Once it passes endY, removal is requested on
		// every later tick.
		if (rinsing) {
			currentY += rinseSpeed / 5;

			if (currentY > endY)
			{
				GameObjectManager.removeRequested = true;
			}
		}

		// The collision box follows the dragged position, so onPointerPressed tests against where
		// the bottle is now.
		collisionRect.setFromObject(this, width, height);
	}

	@Override
	public void render(Graphics g) {

		if (!finished) {
			Bitmap.drawBitmap(g.canvas, images.frames[images.currentAnimation][images.currentFrame],
					position.x - images.getFrameWidth() / 2,
					position.y - images.getFrameHeight() / 2);
			
			if (foamed) {
				Bitmap.drawBitmap(g.canvas,BitmapCacher.shampooDropImage, foamX, foamY);
			}
		}
		
		else
		{
			Bitmap.drawBitmap(g.canvas, BitmapCacher.tubBubblesImage, (int) (centerX - BitmapCacher.tubBubblesImage.getWidth()/2), (int) currentY);
		}
	}

	@Override
	public void renderBackground(Graphics g) {

	}

	@Override
	public boolean onCollision(GameObject other) {
		return false;
	}

	@Override
	public void onKeyPressed(int keyCode) {

	}
	
	private void placeFoam() {
		// Needs images to be set, so in the constructor it has to run after the ImageSet is built.
		foamX = (int) (position.x - images.getFrameWidth() / 2);
		foamY = (int) position.y;
	}

	@Override
	public void onPointerPressed(float x, float y) {
		// Open bounds, so a press exactly on the box edge does not count as a touch.
		if (x > collisionRect.left && x < collisionRect.right	&& y > collisionRect.top && y < collisionRect.bottom) {
			touched = true;
		} else {
			touched = false;
		}
	}

	@Override
	public void onPointerReleased(int x, int y) {

		// Needs menu 1002, a press that started on the bottle, and foam already running. Advancing
		// to 1003 stops it from triggering twice.
		if (ViewGameplay.menuId == 1002 && touched && foamed) {

			finished = true;
			ViewGameplay.menuId = ViewGameplay.menuId + 1;
		}

	}

	@Override
	public void onPointerDragged(int x, int y) {
		if (touched) {

			position.x = x;
			position.y = y;

		}
	}

	@Override
	public void renderOverlay(Graphics g)
	{

	}
}
