/*
 * Drives the launcher's platform object: its feedback dialog opener runs on the UI thread, the
 * dialog's fields are filled and its buttons clicked, and the resulting view intent or closed
 * dialog is checked. A third test reads the app name, version code, device model and audio
 * durations from the platform. It then captures standard output with Debug.flags set to 1 to check
 * that the two process calls print a not-supported notice and that the first returns null.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.taltavik.debug.Debug;
import com.taltavik.platform.GameGDX;
import com.taltavik.talkingcat.AppTestBase;
import com.taltavik.talkingcat.R;

/** The launcher's platform utilities and the feedback dialog their runnable opens. */
public class PlatformUtilitiesAndroidTest extends AppTestBase {

	/**
	 * Casts the game's platform to the Android class to reach its inner FeedbackDialogOpener and
	 * its dialog field. The test thread is the UI thread, so runOnUiThread runs the opener before
	 * returning and the dialog is already showing.
	 */
	private FeedBack openFeedback() {
		PlatformUtilitiesAndroid platform = (PlatformUtilitiesAndroid) GameGDX.instance.platform;
		launcher.runOnUiThread(platform.new FeedbackDialogOpener());
		assertTrue(platform.dialog.isShowing());
		return platform.dialog;
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-normal-land-mdpi")
	public void feedbackIsSentAsTheQueryOfTheFeedbackAddress() {
		launchToMenu();
		FeedBack dialog = openFeedback();
		// Under the normal-size qualifier the dialog window is stretched to the parent width; the
		// large-screen test expects the default wrap width instead.
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
		((EditText) dialog.findViewById(R.id.editName)).setText("Ann Lee");
		((EditText) dialog.findViewById(R.id.editTextEmail)).setText("ann@mail.example");
		((EditText) dialog.findViewById(R.id.editMessage)).setText("Cats & dogs?");
		// Each field is percent-encoded into the query: a space becomes %20, the at sign %40, the
		// ampersand %26 and the question mark %3F, so the message's own ampersand cannot split the
		// query.
		dialog.findViewById(R.id.sendButton).performClick();
		Intent sent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("https://www.gamestudio.example/misc/sendmail.php?name=Ann%20Lee&email=ann%40mail.example"
				+ "&message=Cats%20%26%20dogs%3F", sent.getDataString());
		// Sending also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-large-land-mdpi")
	public void feedbackOnALargeScreenKeepsTheDefaultWidthAndCancelCloses() {
		launchToMenu();
		FeedBack dialog = openFeedback();
		assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().width);
		dialog.findViewById(R.id.cancelButton).performClick();
		assertFalse(dialog.isShowing());
		// The next started activity may be null or some other intent, so the check fails only when
		// a VIEW intent was started.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertFalse(started != null && Intent.ACTION_VIEW.equals(started.getAction()));
	}

	@Test
	public void reportsTheAppAndDeviceAndReadsAudioDurations() {
		Debug.enabled = false;
		launch();
		PlatformUtilitiesAndroid platform = (PlatformUtilitiesAndroid) GameGDX.instance.platform;
		assertEquals("Talking Cat", platform.getAppName());
		assertEquals("1", platform.getVersionCode());
		assertEquals(Build.MODEL, platform.getDeviceModel());
		// audioDurations maps a sound's name, spaces included, to its duration.
		assertEquals(80, (int) platform.audioDurations.get("click"));
		assertEquals(500, (int) platform.audioDurations.get("before falling"));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out and Debug.flags are saved and restored in finally, so a failing call cannot
		// leave later tests printing into the buffer or running with flag 1.
		short flags = Debug.flags;
		Debug.flags = 1;
		// Autoflush makes each printed line reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			assertNull(platform.runExternalProcess("ls"));
			platform.sendInputToProcess(null, "x");
		} finally {
			System.setOut(out);
			Debug.flags = flags;
		}
		assertTrue(printed.toString().contains("runExternalProcess currently not supported on Android"));
		assertTrue(printed.toString().contains("sendInputToProcess currently not supported on Android"));
	}
}
