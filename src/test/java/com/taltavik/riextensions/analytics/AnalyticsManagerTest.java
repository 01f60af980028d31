/*
 * Sets a known Android ID, runs the request-parameter collector directly, and checks that the log
 * carries the SHA-256 of that id as 64 lowercase hex digits. The parameters must start with the
 * raw id, hold the package name, and have one pair per device detail.
 */
package com.taltavik.riextensions.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;

import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.taltavik.riextensions.utilities.Utility;
import com.taltavik.talkingcat.AppTestBase;

/** The analytics runnable logs the hashed device id and turns the device details into request parameters. */
public class AnalyticsManagerTest extends AppTestBase {

	@Test
	public void deviceDetailsBecomeRequestParametersAndTheIdIsHashed() throws Exception {
		launch();
		Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// requestParameters is static, so it is cleared first; pairs left from an earlier run
		// would break the count.
		AnalyticsManager.requestParameters.clear();
		new AnalyticsManager.RequestParametersCollector().run();

		// %064x pads with leading zeros, which BigInteger's hex form drops.
		String digest = String.format("%064x",
				new BigInteger(1, MessageDigest.getInstance("SHA-256").digest("a1b2c3".getBytes("UTF-8"))));
		assertTrue(ShadowLog.getLogsForTag("RIExtensions").stream()
				.anyMatch(log -> log.msg.equals("Flurry unique id set = " + digest)));
		StringBuilder parameters = new StringBuilder();
		for (NameValuePair pair : AnalyticsManager.requestParameters)
			parameters.append(pair.getName()).append('=').append(pair.getValue()).append(';');
		assertTrue(parameters.toString(), parameters.toString().startsWith("deviceUID=a1b2c3;"));
		assertTrue(parameters.toString(), parameters.toString().contains("packageName=com.taltavik.talkingcat;"));
		assertEquals(Utility.getDeviceDetails().keys().length, AnalyticsManager.requestParameters.size());
	}
}
