/*
 * Base for the app's Robolectric tests. launch builds and sets up the launcher activity and wraps
 * it in a GLThreadStandIn, whose frame call advances the game one frame. Every input helper
 * dispatches an Android touch or key event to the game view and then runs one frame, so the game
 * has handled the event before the next check. launch must be called first, because the other
 * helpers use launcher and glThread; closeApp winds the activity down after each test.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.android.AndroidLauncher;
import com.taltavik.platform.Sound;
import com.taltavik.stubs.GLThreadStandIn;
import com.taltavik.stubs.ShadowAndroidGraphics;

/** Starts the app from its launcher in Robolectric and drives it with frames, touches and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class AppTestBase {

	protected ActivityController<AndroidLauncher> controller;
	protected AndroidLauncher launcher;
	protected GLThreadStandIn glThread;
	/**
	 * The down time of the current gesture, set on ACTION_DOWN and reused by the moves and the up
	 * that follow, as one MotionEvent gesture needs.
	 */
	private long downTime;

	/** Launches AndroidLauncher and brings its surface up: the game is created. */
	protected void launch() {
		// setup takes the activity through create, start and resume and makes it visible, so the
		// surface and game exist on return.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		glThread = new GLThreadStandIn(launcher);
	}

	/** Launches and runs frames through the splash until the cat's menu is up. */
	protected void launchToMenu() {
		launch();
		// All four conditions must hold in the same check. The 800-frame budget covers the splash,
		// and five more frames let the menu settle.
		until(() -> GameManager.currentView instanceof ViewGameplay && ViewGameplay.gameState == 1
				&& !ViewGameplay.isLoading && Player.instance.images.currentAnimation == 0, 800);
		frames(5);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) glThread.frame();
	}

	/** Runs frames until the condition holds; fails after maxFrames. */
	protected void until(BooleanSupplier condition, int maxFrames) {
		// The condition is checked before each frame, so one already true costs no frame; after
		// maxFrames frames it is checked once more before failing.
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) return;
			glThread.frame();
		}
		if (!condition.getAsBoolean()) fail("condition not reached in " + maxFrames + " frames");
	}

	/** The cat's animations, in the order shown, from now until it rests in animation 0. */
	protected List<Integer> animationsUntilRest() {
		List<Integer> shown = new ArrayList<>();
		until(() -> {
			int animation = Player.instance.images.currentAnimation;
			// An animation is added only when it differs from the last one recorded, so repeated
			// frames collapse: frames showing 2, 2, 2, 0, 0 give [2, 0].
			if (shown.isEmpty() || shown.get(shown.size() - 1) != animation) shown.add(animation);
			// Resting needs both animation 0 and Player.canAct.
			return animation == 0 && Player.canAct;
		}, 800);
		return shown;
	}

	protected View gameView() {
		return ((AndroidGraphics) launcher.getGraphics()).getView();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		View view = gameView();
		// Metastate is 0, and the coordinates are view pixels, which on the mdpi 800x480 screen
		// equal dp.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event came from the pool through obtain, so it is recycled once dispatched.
		event.recycle();
		glThread.frame();
	}

	/** A finger down and up at (x, y) of the 800x480 screen, a frame after each. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A finger pressed at the first point, moved in steps to the second, and lifted there. */
	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		// Eight moves at equal fractions: dragging from x 228 to 650, the first move lands at 228
		// + 422 * 1 / 8 = 280.75 and the last exactly on the target.
		int steps = 8;
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** An Android key pressed and released on the game view, a frame after each. */
	protected void pressKey(int keyCode) {
		keyDown(keyCode);
		keyUp(keyCode);
	}

	protected void keyDown(int keyCode) {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		glThread.frame();
	}

	protected void keyUp(int keyCode) {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		glThread.frame();
	}

	protected void back() {
		launcher.onBackPressed();
		glThread.frame();
	}

	/** Counts, from now on, the plays of the game's sound registered under id; path is its file. */
	protected int[] countPlays(Object id, String path) {
		int[] plays = {0};
		SoundManager.sounds.put(id, new Sound(100, path, 1) {
			@Override
			public void play() {
				plays[0]++;
				super.play();
			}
		});
		return plays;
	}

	@After
	public void closeApp() {
		// Skipped when launch was never called or the test already destroyed the launcher, so the
		// lifecycle is not run twice.
		if (controller != null && !launcher.isDestroyed()) controller.pause().stop().destroy();
	}
}
