/*
 * Only logs the dismissal through Debug; nothing else is updated, so dismissing a notification has
 * no further effect in this code.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltavik.riextensions.utilities.Debug;

/**
 * Receives the broadcast AlarmReceiver attaches as the delete intent of its notification, sent
 * when the user dismisses the notification. The intent carries the notification ID under
 * AlarmReceiver.idKey.
 */
public class DeleteBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getIntExtra falls back to 0 when the extra is absent, so a logged ID of 0 may also mean
        // no ID was sent.
        Debug.log("Notification dismissed, ID = " + intent.getIntExtra(AlarmReceiver.idKey, 0));
    }
}
