/*
 * Holds only an init method, and that method does nothing.
 */
package com.taltavik.platform;

public class Music
{
	public static void init()
	{
	}
}
