/*
 * Turns an alarm broadcast into a user-visible notification when the app is not in front. The
 * broadcast's title, content and ID extras become the notification text and its notify ID. Tapping
 * the notification opens the app's launch activity with the same ID attached. Dismissing it sends
 * a broadcast to DeleteBroadcastReceiver, also carrying that ID. A toast is shown for every
 * broadcast received, whether or not a notification is posted.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.utilities.Debug;

public class AlarmReceiver extends BroadcastReceiver
{
    /**
     * Extra names the scheduler must use when building the alarm intent; idKey is also copied onto
     * the launch and delete intents so both carry the notification's ID.
     */
    public static String titleKey = "title", contentKey = "content", idKey = "ID";

    /**
     * Shows the scheduled notification when the app is not in the foreground
     * @param context context of where alarm is set
     * @param intent  Intent of Notification
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Debug.log("Received pending intent with context = " + context + " and intent = " + intent);
        // 999 is only a fallback for this log line; the later reads of the ID default to 0.
        Debug.log("ID = " + intent.getIntExtra(idKey, 999));

        // Keeps the low 28 bits of the clock, so the code is always non-negative. A fresh code per
        // alarm stops PendingIntents from different alarms sharing one entry, where
        // FLAG_UPDATE_CURRENT would overwrite the earlier extras.
        int requestCode = (int)(System.currentTimeMillis() & 0xfffffff);

        Debug.log("ExtensionManager.isAppInForeground = " + ExtensionManager.isAppInForeground);

        // When the app is in front, no notification is posted and only the toast appears.
        if(!ExtensionManager.isAppInForeground)
        {
            NotificationCompat.Builder m_notificationBuilder = new NotificationCompat.Builder(context);

            m_notificationBuilder.setContentTitle(intent.getStringExtra(titleKey));
            m_notificationBuilder.setColor(Color.GRAY);
            m_notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra(contentKey)));
            m_notificationBuilder.setSmallIcon(R.drawable.notification_icon);
            m_notificationBuilder.setContentText(intent.getStringExtra(contentKey));
            m_notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));

            // Null when the package has no launcher activity; the ID extra is then skipped.
            Intent openAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            // Set ID extra to launch intent.
            if (openAppIntent != null)
                openAppIntent.putExtra(idKey, intent.getIntExtra(idKey, 0));

            // The pending intent holds the activity launched on notification click.
            PendingIntent m_pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), requestCode, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            m_notificationBuilder.setAutoCancel(true);

            // Create delete intent to know when notification got dismissed by user
            Intent deleteIntentBroadCast = new Intent(context, DeleteBroadcastReceiver.class);
            deleteIntentBroadCast.putExtra(idKey, intent.getIntExtra(idKey, 0));
            // Reusing the content intent's request code does not merge the two, because one is an
            // activity PendingIntent and the other a broadcast.
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, deleteIntentBroadCast, PendingIntent.FLAG_UPDATE_CURRENT);

            //Add the pending intents to the builder.
            m_notificationBuilder.setContentIntent(m_pendingIntent);
            m_notificationBuilder.setDeleteIntent(deletePendingIntent);

            //Create the notification.
            m_notificationBuilder.build();

            // Fully qualified because this package declares its own NotificationManager class.
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posted under the ID extra, so a later alarm with the same ID replaces this
            // notification instead of adding one.
            if (manager != null)
                manager.notify(intent.getIntExtra(idKey, 0), m_notificationBuilder.build());
        }
        // Shown in both branches.
        Toast.makeText(context, "Notification Received", Toast.LENGTH_LONG).show();
    }
}
