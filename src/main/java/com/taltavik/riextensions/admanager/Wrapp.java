/*
 * Mutable holder that AdLoaderThread fills with a load result and a completion flag.
 */
package com.taltavik.riextensions.admanager;

class Wrapp
{
    public boolean loaded;
    public Ad ad;
}
