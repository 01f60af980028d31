/*
 * Replaces AdManager's static listener and ad cache with counting objects. It checks that
 * notifyAdClosed reaches the listener, that disabling interstitial ads writes "true" to the shared
 * preferences, and that showAd then skips the cached ad but still reports it closed.
 */
package com.taltavik.riextensions.admanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.talkingcat.AppTestBase;

/** A closed ad is reported to the listener; turning interstitial ads off is stored and keeps ads from showing. */
public class AdManagerTest extends AppTestBase {

	@Test
	public void disablingAdsIsStoredAndAClosedAdReachesTheListener() {
		launch();
		// Single-element arrays let the anonymous classes change the counts, since captured locals
		// must be effectively final.
		int[] closed = {0};
		AdManager.listener = new AdManagerEvents() {
			public void onAdLoaded(String spot) {}

			public void onAdClosed() {
				closed[0]++;
			}
		};
		AdManager.notifyAdClosed();
		assertEquals(1, closed[0]);

		AdManager.disableInterstitialAds();
		assertEquals("true", launcher.getSharedPreferences("RIExtensions", Context.MODE_PRIVATE)
				.getString("DisableAdsRIExtension", null));
		int[] shown = {0};
		AdManager.cachedAds = new DictionaryKeyValue();
		AdManager.cachedAds.put("menu", new Ad() {
			public void show(String spot) { shown[0]++; }
			public boolean isShown() { return true; }
			public boolean load(String spot, String adUnitId) { return true; }
			public void hide() {}
		});
		AdManager.showAd("menu"); // disabled: not shown, reported closed
		assertEquals(0, shown[0]);
		assertEquals(2, closed[0]);
		// Both statics are reset so later tests see neither this listener nor this cache.
		AdManager.listener = null;
		AdManager.cachedAds = null;
	}
}
