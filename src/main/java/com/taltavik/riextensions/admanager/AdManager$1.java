package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

final class AdManager$1 extends Thread
{
    public void run()
    {
        try
        {
            // initialized ends true on both paths, so a failed init still counts as finished.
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
