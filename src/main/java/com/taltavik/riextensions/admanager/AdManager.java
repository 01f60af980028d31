/*
 * Loads ads from pluggable network classes and shows them per placement spot, tracking the outcome
 * through analytics and a listener. loadAd looks up an implementation class by network name in
 * adClasses, instantiates it by reflection and asks it to load. AdLoaderThread runs that load in
 * the background and records the result in a Wrapp. Ready ads sit in cachedAds keyed by spot, and
 * ShowWhenDownloadedThread polls while an entry is still a download marker. showAd moves the
 * request onto the UI thread, where showAdInternal removes the ad from the cache, shows it and
 * checks on a separate thread that it appeared, ending any failure with notifyAdClosed.
 */
package com.taltavik.riextensions.admanager;

import android.app.Activity;
import android.os.Looper;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

public class AdManager
{
    /**
     * Maps a `spot` key to its `Ad` implementation object once loaded (a String while still downloading).
     * On a show request the ad for the requested `spot` is fetched, removed and displayed.
     */
    static DictionaryKeyValue cachedAds;

    /**
     * Maps a supported ad network name to its implementation class (Class<?>).
     */
    private static DictionaryKeyValue adClasses;
    /**
     * Set to true by InitThread on both its normal and exception paths.
     */
    static boolean initialized;

    /**
     * Receives load and close notifications. When null, close notifications are dropped, and
     * notifyAdClosed also leaves state unchanged.
     */
    public static AdManagerEvents listener;
    /**
     * Set by disableInterstitialAds; once true, every show request in showAdInternal ends in
     * notifyAdClosed.
     */
    private static boolean adsDisabled;
    /**
     * Becomes showing just before ad.show and returns to notshowing only when notifyAdClosed finds
     * a listener.
     */
    private static AdStates state;

    /**
     * On the main looper the ad is shown directly. Otherwise it is posted to the UI thread, which
     * requires ExtensionManager.context to be an Activity, or the cast throws ClassCastException.
     */
    static void showAd(final String adSpot)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
            showAdInternal(adSpot);
        else
            ((Activity) ExtensionManager.context).runOnUiThread(new Runnable()
            {
                public void run()
                {
                    showAdInternal(adSpot);
                }
            });
    }

    private static void showAdInternal(String adSpot)
    {
        try
        {
            // If the entry is still a String, this cast throws ClassCastException, which the outer
            // catch turns into notifyAdClosed. If the spot has no entry, ad is null and the else
            // branch closes it.
            Ad ad = (Ad) cachedAds.get(adSpot);
            // While ads are disabled nothing shows, and the ad is reported as closed.
            if (ad != null && !adsDisabled)
            {
                Debug.log("Show " + ad.getClass().getName() + " Ad: spot = " + adSpot);
                String networkName = cachedAds.get(adSpot).getClass().getSimpleName();
                // Removed before showing, so each cached ad is shown at most once and the spot
                // needs a new load afterwards.
                cachedAds.remove(adSpot);
                Debug.log("SHOWING AD");
                // Analytics errors are caught here so a failed event never prevents the ad from
                // being shown.
                try {
                    Debug.log("Show Ad" + ad.getClass().getSimpleName());
                    DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                    dictionaryKeyValue.put("NetworkName",networkName);
                    dictionaryKeyValue.put("spot",adSpot);
                    dictionaryKeyValue.put("LaunchCount",ExtensionManager.launchCount);
                    AnalyticsManager.trackEvent("RIE_AdShow",dictionaryKeyValue,false);

                }catch (Exception e){
                    Debug.log(networkName+"AdShow event failed");
                }
                // State is set before show so it already reads showing while the network displays
                // the ad.
                state = AdStates.showing;
                ad.show(adSpot);
                final String spot = adSpot;

                // Checks in the background whether the ad actually appeared
                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            if (ad!=null)
                            {
                                if(!ad.isShown())
                                {
                                    Debug.log(spot + ": AD FAILED TO SHOW (Time out) !!!!!");
                                    ad.hide();
                                    AdManager.notifyAdClosed();
                                }else {
                                    try {
                                        Debug.log("Ad shown" + ad.getClass().getSimpleName());
                                        DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                                        dictionaryKeyValue.put("NetworkName", ad.getClass().getSimpleName());
                                        dictionaryKeyValue.put("spot", spot);
                                        dictionaryKeyValue.put("LaunchCount", ExtensionManager.launchCount);
                                        AnalyticsManager.trackEvent("RIE_AdShown", dictionaryKeyValue, false);
                                    } catch (Exception e) {
                                        Debug.log(ad.getClass().getSimpleName() + "shown event failed");
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            Debug.logException("AdManager->ad.isShown:" + spot, e);
                            Utility.reportException("AdManager->ad.isShown:" + spot, e);
                        }
                    }
                }.start();
            }else {notifyAdClosed();}
        }
        catch (Throwable throwable)
        {
            notifyAdClosed();
            Debug.logException("AdManager->showAd:" + adSpot, throwable);
            Utility.reportException("AdManager->showAd:" + adSpot, throwable);
        }
    }
    /**
     * Instantiates and loads the ad of the given network for a spot.
     * Returns the Ad object if loaded, otherwise null.
     */
    static Ad loadAd(final String spot, final AdServerProperties props, final Wrapp wrapp) {
        Ad ad = null;
        // An unknown network name yields no class, and the method returns null without loading
        // anything.
        Object adClass = AdManager.adClasses.get(props.networkName);
        String adUnitId=props.adUnitId;
        if (adClass == null)
        {
            Debug.log("Ad implementation class not found for: " + props.networkName);
        }
        else if (adUnitId == null){
            try
            {
                Debug.log("Ad Unit ID missing"+props.networkName+" spot "+spot);
                DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                dictionaryKeyValue.put("NetworkName",props.networkName);
                dictionaryKeyValue.put("spot",spot);
                dictionaryKeyValue.put("LaunchCount",ExtensionManager.launchCount);
            }catch (Exception e){
                Debug.log(props.networkName+"loading adUnitID missing event failed");
            }
        }
        else
        {
            try
            {
                // Reflection needs an accessible no-argument constructor. wrapp.ad is set before
                // load so the caller can reach the instance while it loads.
                ad = (Ad) ((Class<?>) adClass).newInstance();
                wrapp.ad = ad;
                Debug.log("Caching " + props.networkName + " ad with spot = " + spot);
                Debug.log("Caching " + props.networkName + " ad with ID = " + adUnitId);

                // The listener hears onAdLoaded only when load reports true; a false result
                // discards the instance.
                if(ad.load(spot,adUnitId))
                {
                    if (listener!=null) {
                        listener.onAdLoaded(spot);
                    }
                    Debug.log("Ad loaded : "+props.networkName+" : "+spot);

                }
                else
                {
                    Debug.log("Ad caching failed for:"+props.networkName);
                    ad=null;
                }
            }
            catch (Throwable throwable)
            {
                Debug.log("Ad caching failed with exception for:"+props.networkName);
                Debug.logException("adManager->downloadbyName", throwable);
                ad=null;
            }
        }
        return ad;
    }

    /**
     * Stores the "DisableAdsRIExtension" key in Storage and sets the in-memory flag that
     * showAdInternal checks.
     */
    public static void disableInterstitialAds() {
        Debug.log(" Interstitial Ads disabled ");
        Storage.save("DisableAdsRIExtension", "true");
        adsDisabled = true;
    }

    /**
     * Without a listener this does nothing, including leaving state as it was.
     */
    public static void notifyAdClosed(){
        if(listener!=null) {
            listener.onAdClosed();
            state = AdStates.notshowing;
        }
    }

    public static enum AdStates{
        showing,notshowing
    }

    /**
     * Marks the manager initialized even when the body throws.
     */
    static final class InitThread extends Thread
    {
        public void run()
        {
            try
            {
                AdManager.initialized=true;
            }
            catch (Exception e)
            {
                AdManager.initialized=true;
                Debug.logException("AdManager->init->thread", e);
                Utility.reportException("AdManager->init->thread", e);
            }
        }
    }

    /**
     * spot must be set before start.
     */
    static final class ShowWhenDownloadedThread extends Thread
    {
        String spot;

        public void run()
        {
            try
            {
                if (AdManager.cachedAds.get(spot) instanceof String) {
                    Debug.log("Admanager:"+spot+": (waiting for download to finish)");
                }
                // A String entry means the ad is still downloading
                while ((AdManager.cachedAds.get(spot) != null) && ((AdManager.cachedAds.get(spot) instanceof String))) {
                    Utility.sleep(1000);
                }

                if (AdManager.cachedAds.get(spot) != null)
                    AdManager.showAd(spot);
            }
            catch (Exception e)
            {
                // Exceptions here close the ad through the listener directly rather than through
                // notifyAdClosed, so state is not reset.
                if (AdManager.listener != null)
                    AdManager.listener.onAdClosed();
                Debug.logException("AdManager->showAd->thread:" + spot, e);
                Utility.reportException("AdManager->showAd->thread:" + spot, e);
            }
        }
    }

    /**
     * wrapp, spot and properties must be set before start.
     */
    static final class AdLoaderThread extends Thread
    {
        Wrapp wrapp;
        String spot;
        AdServerProperties properties;

        public void run()
        {
            // Overwrites the instance loadAd stored with the final result, which is null on
            // failure, before loaded becomes true.
            wrapp.ad=AdManager.loadAd(spot,properties,wrapp);
            wrapp.loaded=true;
        }
    }
}
