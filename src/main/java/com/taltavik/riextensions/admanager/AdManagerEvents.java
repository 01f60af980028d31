/*
 * Callback interface notified when an ad for a spot loads and when an ad closes.
 */
package com.taltavik.riextensions.admanager;

public abstract interface AdManagerEvents
{
    public abstract void onAdLoaded(String spot);

    public abstract void onAdClosed();

}
