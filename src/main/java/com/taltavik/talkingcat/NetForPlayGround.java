/*
 * Places a sports net whose height on screen depends on its type (406, 407 or 408) and refreshes
 * its collision rect each update. Type 407 also slides between 20% and 80% of the screen width and
 * adds a hoop image, drawn again on top while the ball descends. When repositionRequested is set,
 * types other than 408 jump to a random x, and type 406 moves the mouse's patrol centre with it.
 * netType, speed and the flags are static, so the last net built sets the type for all.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.CollisionRect;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.ImageSet;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

/**
 * Net for the playground sports; net type 407 moves from side to side.
 */
public class NetForPlayGround extends GameObject {

	static int netType;
	static boolean repositionRequested;
	static boolean netHit;
	/**
	 * Computed once when the class loads, from the screen width at that moment; a 1000-pixel width
	 * gives 5 pixels per update.
	 */
	static float speed = (int)(GameManager.screenWidth * 0.005f);
	private Bitmap[] frames;
	private int pauseTimer;
	private boolean tutorialPending;
	private final int startDelay = 0;
	private int direction;

	public NetForPlayGround(int type) {
		tutorialPending = true;
		netType = type;
		BitmapCacher.loadSportNet(netType);
		position = new Point();
		position.x = (int) (GameManager.screenWidth * .5f);
		if (netType == 406)
					position.y = (int)(GameManager.screenHeight * .6f);
		else if (netType == 407)
					position.y = (int)(GameManager.screenHeight * .4f);
		else if (netType == 408)
					position.y = (int)(GameManager.screenHeight * .6f);
		frames = new Bitmap[]{BitmapCacher.netImage};
		images = new ImageSet(this);
		images.addBitmapFrames(frames, 500);
		collisionRect = new CollisionRect(this, width, height);
	}

	@Override
	public void update() {

		if (!(ViewGameplay.isLoading) && tutorialPending && Tutorial.playgroundTutorial) {
			tutorialPending = false;
		}
		if (Bottle.tutorialShown) Bottle.tutorialShown = false;

		if (repositionRequested && netType != 408) {
			randomizePosition();
			repositionRequested = false;
		}
		if (netType == 407) {
			int oldPosX = (int) position.x;

			updateCollisionRect();
			bounceAtEdges();
			// A negative pauseTimer holds the net still, counting up by one per update until it
			// reaches zero and movement resumes.
			if (pauseTimer < 0) {
				pauseTimer++;
			} else {
				pauseTimer = 0;
				moveHorizontally(oldPosX);
			}
		}
		else
            collisionRect.setFromObject(this, width, height);
	}

	/**
	 * direction starts at 0, so the net first moves left until bounceAtEdges sets it.
	 */
	private void moveHorizontally(int oldPosX) {
		if (direction > 0) {
			position.x +=  NetForPlayGround.speed;
		}else {
			position.x -= NetForPlayGround.speed;
		}
	}

	private void bounceAtEdges() {
		// The tests are strict and run before the move, so the net can pass the 80% or 20% mark by
		// up to one step before turning.
		if (position.x > GameManager.screenWidth * 0.8f)
			direction = -1;
		else if (position.x < GameManager.screenWidth * 0.2f)
			direction = 1;

	}

	/**
	 * E.g. a 200-wide frame gives a rect from x - 64 to x + 64; its height is 60% of the hoop
	 * image, starting 22% of the frame height above the centre.
	 */
	private void updateCollisionRect() {
		// Fit the collision rect around the basketball hoop
		collisionRect.top = (int)(position.y - images.getFrameHeight()*.22f);
		collisionRect.bottom = (int)(collisionRect.top + BitmapCacher.basketBallNetImage.getHeight()*.60f);
		collisionRect.left = (int)(position.x - images.getFrameWidth()*.320);
		collisionRect.right = (int)(position.x + images.getFrameWidth()*.320);
	}

	@Override
	public void render(Graphics g) {		
	}

	@Override
	public void renderBackground(Graphics g) {

		Bitmap.drawBitmap(g.batch, images.frames[images.currentAnimation][images.currentFrame], position.x - images.getFrameWidth() / 2, position.y - images.getFrameHeight() / 2);
		if (netType == 407)
			Bitmap.drawBitmap(g.batch, BitmapCacher.basketBallNetImage, (int) (position.x - images.getFrameWidth()* 0.2f ), (int) (position.y - images.getFrameHeight()*.2f));
	}

	@Override
	public void renderOverlay(Graphics g) {
		// Drawing the hoop again in the overlay layer puts it above whatever renders between the
		// background and overlay passes.
		if (Ball.descending && netType == 407)
			Bitmap.drawBitmap(g.batch, BitmapCacher.basketBallNetImage, (int) (position.x - images.getFrameWidth() * 0.2f ), (int) (position.y - images.getFrameHeight() *.2f));
	}

	@Override
	public boolean onCollision(GameObject other) {
		return false;
	}

	@Override
	public void onKeyPressed(int key) {}
	@Override
	public void onPointerPressed(float x, float y) {}
	@Override
	public void onPointerReleased(int x, int y) {}
	@Override
	public void onPointerDragged(int x, int y) {}

	public void randomizePosition() {
		// getRandom(2, 8) yields whole tenths, e.g. 5 gives 0.5 and the middle of the screen; the
		// mouse gets the same fraction so both share one centre.
		float fraction = PlatformService.getRandom(2, 8) / 10.0f;
		if (netType == 406) Mouse.setCenterFraction(fraction);
		position.x = (int) (fraction * GameManager.screenWidth);
	}

}
