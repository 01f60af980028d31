/*
 * A single-method callback that receives an integer event id.
 */
package com.taltavik.platform;

public interface AnimationEventListener
{
	void onEvent(int eventID);
}
