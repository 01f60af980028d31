package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

final class AdManager$2 extends Thread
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
                // Polls once per second with no upper bound. The loop ends only when the entry is
                // removed or replaced by something other than a String.
                Utility.sleep(1000);
            }

            // If the entry was removed during the wait, the thread ends without showing anything.
            if (AdManager.cachedAds.get(spot) != null)
                AdManager.showAd(spot);
        }
        catch (Exception e)
        {
            // Any failure reports the ad as closed, so the listener is not left waiting.
            if (AdManager.listener != null)
                AdManager.listener.onAdClosed();
            Debug.logException("AdManager->showAd->thread:" + spot, e);
            Utility.reportException("AdManager->showAd->thread:" + spot, e);
        }
    }
}
