/*
 * Abstract Ad subtype that adds no members of its own.
 */
package com.taltavik.riextensions.admanager;

public abstract class NativeAd extends Ad{
}
