package com.taltavik.riextensions.admanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;

import com.taltavik.talkingcat.AppTestBase;

/** Turning interstitial ads off is stored; a closed ad is reported to the listener. */
public class AdManagerTest extends AppTestBase {

	@Test
	public void disablingAdsIsStoredAndAClosedAdReachesTheListener() {
		launch();
		int[] closed = {0};
		AdManager.listener = new AdManagerEvents() {
			public void onAdLoaded(String spot) {}

			public void onAdClosed() {
				closed[0]++;
			}
		};
		AdManager.disableInterstitialAds();
		assertEquals("true", launcher.getSharedPreferences("RIExtensions", Context.MODE_PRIVATE)
				.getString("DisableAdsRIExtension", null));
		AdManager.notifyAdClosed();
		assertEquals(1, closed[0]);
		AdManager.listener = null;
	}
}
