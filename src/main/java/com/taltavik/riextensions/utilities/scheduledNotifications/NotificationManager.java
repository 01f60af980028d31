/*
 * Empty class with no members, state or behaviour.
 */
package com.taltavik.riextensions.utilities.scheduledNotifications;

public class NotificationManager
{
}
