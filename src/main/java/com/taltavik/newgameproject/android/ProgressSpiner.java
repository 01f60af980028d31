/*
 * An empty class with no fields and no methods.
 */
package com.taltavik.newgameproject.android;

public class ProgressSpiner
{
}
