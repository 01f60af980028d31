/*
 * Stand-in for the device's OpenGL renderer (not a part of the game): a Robolectric shadow of
 * libGDX's AndroidGraphics. Robolectric has no EGL or GL, so checkGL20 answers yes, the surface
 * gets the GL20 stand-in of GLStandIn, and a pause or a destroy (an activity that finishes) runs
 * the frame that the GL thread would run.
 */
package com.taltavik.stubs;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@RealObject
	AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		// Answers true without asking EGL, unlike libGDX's AndroidGraphics, which checks the
		// display's configs for OpenGL ES 2.0.
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL20 gl20 = GLStandIn.gl20();
		ReflectionHelpers.setField(real, "gl20", gl20);
		ReflectionHelpers.setField(real, "glVersion", new GLVersion(ApplicationType.Android, gl.glGetString(GL10.GL_VERSION),
				gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_RENDERER)));
		ReflectionHelpers.setField(real, "lastFrameTime", System.nanoTime());
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
	}

	@Implementation
	protected void pause() {
		if ((Boolean) ReflectionHelpers.getField(real, "running")) runQueuedFrame("pause");
	}

	@Implementation
	protected void destroy() {
		runQueuedFrame("destroy");
	}

	/**
	 * What the GL-thread event that AndroidGraphics queues for a pause or destroy does, run on the
	 * caller's thread: the frame that hands the event to the game.
	 */
	private void runQueuedFrame(String event) {
		synchronized (ReflectionHelpers.getField(real, "synch")) {
			ReflectionHelpers.setField(real, "running", false);
			ReflectionHelpers.setField(real, event, true);
		}
		real.onDrawFrame(null);
	}
}
