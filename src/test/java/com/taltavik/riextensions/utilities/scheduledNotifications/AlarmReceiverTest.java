/*
 * Sends the alarm broadcast with a title, content and ID 7, and runs the main looper so the
 * receiver handles it and shows its toast. While the launcher is resumed no notification is
 * posted. After a pause, notification 7 carries the title, the big text, both icons and the
 * auto-cancel flag; it opens the launcher with the ID and, on dismissal, broadcasts the ID to
 * DeleteBroadcastReceiver.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.taltavik.newgameproject.android.AndroidLauncher;
import com.taltavik.riextensions.R;
import com.taltavik.talkingcat.AppTestBase;

/** A scheduled alarm posts its notification only while the app is in the background. */
public class AlarmReceiverTest extends AppTestBase {

	private void alarm() {
		launcher.sendBroadcast(new Intent(launcher, AlarmReceiver.class).putExtra("title", "Feed me")
				.putExtra("content", "The cat is hungry").putExtra("ID", 7));
		// The broadcast is queued on the main looper; idling it runs the receiver before the toast
		// is checked. The toast shows in both states.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Notification Received", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmPostsTheNotificationWhileTheAppIsInTheBackground() {
		launch();
		android.app.NotificationManager manager = (android.app.NotificationManager) launcher
				.getSystemService(Context.NOTIFICATION_SERVICE);
		alarm();
		// With the launcher in the foreground, the manager holds no notification.
		assertEquals(0, shadowOf(manager).size());

		controller.pause();
		// The reset clears the first toast, so the second alarm's check sees a new one.
		ShadowToast.reset();
		alarm();
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("Feed me", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The cat is hungry", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// getSavedIntent gives the intent wrapped in the PendingIntent, here the one that opens
		// the launcher.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("ID", 0));
		Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
		assertTrue(shadowOf(notification.deleteIntent).isBroadcast());
		assertEquals(DeleteBroadcastReceiver.class.getName(), delete.getComponent().getClassName());
		assertEquals(7, delete.getIntExtra("ID", 0));
	}
}
