/*
 * Models a glass bottle target that scrolls right across the screen and wraps. A collision with a
 * descending Ball plays the breaking frames, scores a point and counts toward the five needed to
 * clear the round. Score, hit counters, scroll speed and the round timer are static, so all
 * bottles share them.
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

public class Bottle extends GameObject {
	private final Bitmap[] frames;
	
	/**
	 * Pixels added to x per update. The field is static, so a hit that changes it speeds every
	 * bottle.
	 */
	static float scrollSpeed = 0.005f * GameManager.screenWidth;
	private static float initialX;
	private boolean falling;
	private boolean ballTriggered;
	private boolean hitPending;
	private final int bottleCount = 5;
	private int offset;
	static boolean tutorialShown;
	long currentTime ;
	static long startTime;
	static long timeLeft;
	static int bottlesBroken = 0;
	static boolean bottleReady=false;
	static int ballHitCount;
	static boolean hitScored = false;
	int offsetX;

	
	public Bottle(int offsetX){
		
		this.offset = offsetX;
		BitmapCacher.loadGlassBottles();
		position=new Point();
		// Placed at 62.5% of screen height, raised by the net image's height: a 1280 pixel screen
		// with a 200 pixel net gives y = 600.
		position.y=(int) (0.625f * GameManager.screenHeight) - BitmapCacher.netImage.getHeight(); 
		this.offsetX=0;
		position.x=(int) (0.5f*GameManager.screenWidth)+offset+this.offsetX;
		// Frame order matters: 0 is intact, 1 and 2 are the burst, 3 is broken. update and
		// onCollision test these indices.
		frames = new Bitmap[]{BitmapCacher.glassBottleImage,BitmapCacher.brokenBottleBurst1Image,BitmapCacher.brokenBottleBurst2Image,BitmapCacher.brokenBottleImage};
		images=new ImageSet(this);
	 	images.addBitmapFrames(frames, 1000);
	 	initialX = 0.5f * GameManager.screenWidth;
		collisionRect=new CollisionRect(this,width,height);
		Ball.throwStarted = false;

	}

	@Override
	public void render(Graphics g) {
	}
	
	
	@Override
	public void update(){
		
	
		position.x+=scrollSpeed;
		if(position.x>GameManager.screenWidth)position.x=0;
		currentTime = PlatformService.currentTimeMillis();
		
		// ballTriggered belongs to each bottle, so every bottle calls pauseForGameOver once when
		// the shared count reaches 5.
		if(ballHitCount >= 5 && !ballTriggered) {
			Ball.pauseForGameOver();
			ballTriggered = true;
		}
		
		if(falling){
			if(images.currentFrame<=3){
				images.updateAnimation();
				if(images.currentFrame==3)
					{
					// On reaching the broken frame, the bottle drops by 35.5% of the intact image
					// height and stops falling, so it stays at frame 3.
					position.y+=BitmapCacher.glassBottleImage.getHeight()*0.355f;
					falling=false;
				    }
				}
			// Scoring waits for the update after the collision, and clearing hitPending gives one
			// point per hit.
			if(hitPending){
				SoundManager.play(Constants.bottleBurstSound);
				bottlesBroken++;
				ScoreBoard.score++;
				if(Tutorial.active)Tutorial.active = false;
				hitScored = true;
				hitPending = false;
			}
		}
		if(bottlesBroken>=bottleCount && !ViewGameplay.bottlesCleared){
			ViewGameplay.lastTimestamp = PlatformService.currentTimeMillis();
			ViewGameplay.bottlesCleared = true;
			}
		
		collisionRect.setFromObject(this, width,height);
		// Trims the bottom quarter of the frame from the hit box.
		collisionRect.bottom-=(int)(images.getFrameHeight()*(0.25f));

		// Seconds left in a 60 second round; for example, 12,500 ms elapsed gives 60 - 12 = 48.
		timeLeft = 60 - ((currentTime - startTime) / 1000);
		
	}

	
	
	@Override
	public void onPointerPressed(float xValue,float yValue){
	}
	
	
	@Override
	public void renderBackground(Graphics g){
		Bitmap.drawBitmap(g.canvas,images.frames[images.currentAnimation][images.currentFrame], position.x-(images.getFrameWidth()/2), position.y-(images.getFrameHeight()/2));
	}
	
	@Override
	public void renderOverlay(Graphics g){
	}

	
	
	@Override
	public boolean onCollision(GameObject other){
		// Only an intact bottle that is not yet falling can be hit, so each bottle is scored once.
		if(other instanceof Ball && Ball.descending && images.currentFrame==0 && !falling){
			hitPending=true;
			falling=true;
			// The new speed is getRandom(10,20) thousandths of screen width: 15 on a 1000 pixel
			// screen gives 15 pixels per update.
			scrollSpeed=GameManager.screenWidth * (PlatformService.getRandom(10,20) / 1000f);
			return true;
		}
		return false;
	}

	
	@Override
	public void onKeyPressed(int key) {

	}
		
	@Override
	public void onPointerReleased(int pressX, int pressY){

	}
	@Override
	public void onPointerDragged(int pressX, int pressY) {

	}

}
