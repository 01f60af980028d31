/*
 * Holds the network name and ad unit id that loadAd uses to pick and load an ad.
 */
package com.taltavik.riextensions.admanager;

class AdServerProperties{
    public String networkName;
    public String adUnitId;

}
