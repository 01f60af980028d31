package com.taltavik.riextensions.admanager;

final class AdManager$5 extends Thread
{
    Wrapp wrapp;
    String spot;
    AdServerProperties properties;

    public void run()
    {
        wrapp.ad=AdManager.loadAd(spot,properties,wrapp);
        // loaded is set only after ad holds the final result. A poller that sees loaded true with
        // a null ad knows the load failed.
        wrapp.loaded=true;
    }
}
