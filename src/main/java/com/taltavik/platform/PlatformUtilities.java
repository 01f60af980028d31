/*
 * Implemented by each launcher and passed to GameGDX's constructor; the engine calls it for app
 * identity, device details and external processes.
 */
package com.taltavik.platform;

/**
 * Services the host platform supplies to the engine; GameGDX keeps the instance in platform.
 */
public interface PlatformUtilities
{
	String getAppName();

	String getVersionCode();

	String getDeviceModel();

	/**
	 * Starts an external process and returns its handle, or null where the platform has none.
	 */
	Object runExternalProcess(String args);

	void sendInputToProcess(Object process, String input);
}
