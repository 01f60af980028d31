/*
 * Defines what each ad network implements: loading for a spot and unit id, showing, hiding and
 * reporting whether it is visible.
 */
package com.taltavik.riextensions.admanager;

public abstract class Ad {
    public abstract void show(String spot);

    public abstract boolean isShown();

    public abstract boolean load(String spot, String adUnitId);

    public abstract void hide();
}
