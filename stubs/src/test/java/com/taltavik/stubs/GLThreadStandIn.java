/*
 * Stand-in for the GL thread of libGDX's GLSurfaceView (not a part of the game). Robolectric's
 * surface never comes up, so this makes the renderer calls that the GL thread would make:
 * surface created, surface changed (the game's create and resize), then one draw a frame (queued
 * input and the game's render).
 */
package com.taltavik.stubs;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;
import android.util.DisplayMetrics;

import org.robolectric.Shadows;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public final class GLThreadStandIn {

	/** Milliseconds between two frames, on the clock and on Robolectric's looper. */
	public static final int FRAME_MILLIS = 16;

	private final GL10 gl = GLStandIn.gl10();
	private final AndroidGraphics graphics;

	/** Brings the surface up, which creates the game and sizes it to the display. */
	public GLThreadStandIn(AndroidApplication app) {
		graphics = (AndroidGraphics) app.getGraphics();
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
	}

	/** One frame: the main looper's due work, then the GL thread's draw. */
	public void frame() {
		try {
			Thread.sleep(FRAME_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		// The draw runs on the test's thread, unlike libGDX, whose GLSurfaceView draws on its own
		// GL thread.
		graphics.onDrawFrame(gl);
	}
}
