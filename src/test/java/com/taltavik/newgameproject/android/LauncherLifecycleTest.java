/*
 * Walks the launcher activity through Robolectric's lifecycle calls and checks their effects.
 * ExtensionManager's foreground flag follows pause and resume, the game stops producing frames
 * while paused, and back presses, activity results and destroy are all logged under the
 * RIExtensions tag.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.Gdx;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.talkingcat.AppTestBase;

/** The launcher hands its lifecycle to ExtensionManager and to the game view. */
public class LauncherLifecycleTest extends AppTestBase {

	@Test
	public void pauseResumeBackResultsAndDestroyReachExtensionManagerAndTheGameView() {
		launch();
		frames(2);
		assertTrue(ExtensionManager.isAppInForeground);
		controller.pause();
		assertFalse(ExtensionManager.isAppInForeground);
		// The frame id is taken at pause; running frames while paused must not advance it.
		long frame = Gdx.graphics.getFrameId();
		frames(3);
		assertEquals(frame, Gdx.graphics.getFrameId()); // the game is paused
		controller.resume();
		assertTrue(ExtensionManager.isAppInForeground);
		frames(3);
		assertTrue(Gdx.graphics.getFrameId() > frame);

		back();
		// RESULT_OK is -1 in Android, which is why the logged result code reads -1.
		launcher.onActivityResult(7, Activity.RESULT_OK, null);
		// A full pause, stop and destroy leaves the app in the background and lets onDestroy log.
		controller.pause().stop().destroy();
		assertFalse(ExtensionManager.isAppInForeground);
		List<String> logged = ShadowLog.getLogsForTag("RIExtensions").stream().map(log -> log.msg).collect(Collectors.toList());
		assertTrue(logged.contains("ExtensionManager onBackPressed"));
		assertTrue(logged.contains("ExtensionManager onActivityResult: requestCode = 7, resultCode = -1"));
		assertTrue(logged.contains("ExtensionManager onDestroy"));
	}
}
