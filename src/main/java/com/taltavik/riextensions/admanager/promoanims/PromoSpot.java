/*
 * Plain data holder: the constructor copies its arguments into public fields, and toString lists
 * every field for logs. Nothing here checks or derives values, and any field can be changed after
 * construction.
 */
package com.taltavik.riextensions.admanager.promoanims;

/**
 * Placement and animation settings of one promo spot, filled from the promo action JSON.
 */
public class PromoSpot
{
    public String name;
    public boolean hasNativeAd;
    public String animation;
    public int xPos, yPos;
    public int rotation;
    public float xScale, yScale;
    public String drawableType;
    public String drawableBone;
    public int drawableWidth, drawableHeight;
    public String adBone;
    public int adWidth, adHeight;
    public int adBoneRotation;
    public String popupAnimation;
    public String triggerAnimationSmall;
    public String triggerAnimationLarge;
    public int adDuration;
    public int loops;
    public String transitionAnimation;

    /**
     * The arguments are positional and many neighbours share a type, such as the int width and
     * height pairs and the run of animation strings. Two swapped arguments therefore still
     * compile, so the call site must follow this order exactly.
     */
    public PromoSpot(String name, boolean hasNativeAd, String animation, int xPos, int yPos, int rotation, float xScale, float yScale,
                     String drawableType, String drawableBone, int drawableWidth, int drawableHeight, String adBone, int adWidth, int adHeight,
                     int adBoneRotation, String popupAnimation, String triggerAnimationSmall, String triggerAnimationLarge, int adDuration,
                     int loops, String transitionAnimation)
    {
        // Each field takes the parameter of the same name; every type here is a primitive or a
        // String, so no caller object is shared.
        this.name = name;
        this.hasNativeAd = hasNativeAd;
        this.animation = animation;
        this.xPos = xPos;
        this.yPos = yPos;
        this.rotation = rotation;
        this.xScale = xScale;
        this.yScale = yScale;
        this.drawableType = drawableType;
        this.drawableBone = drawableBone;
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
        this.adBone = adBone;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adBoneRotation = adBoneRotation;
        this.popupAnimation = popupAnimation;
        this.triggerAnimationSmall = triggerAnimationSmall;
        this.triggerAnimationLarge = triggerAnimationLarge;
        this.adDuration = adDuration;
        this.loops = loops;
        this.transitionAnimation = transitionAnimation;
    }

    @Override
    public String toString()
    {
        // Prints the fields in constructor order, so the log output shows the argument order as
        // well.
        return "PromoSpot(name=" + name + ", hasNativeAd=" + hasNativeAd + ", animation=" + animation
                + ", xPos=" + xPos + ", yPos=" + yPos + ", rotation=" + rotation
                + ", xScale=" + xScale + ", yScale=" + yScale
                + ", drawableType=" + drawableType + ", drawableBone=" + drawableBone
                + ", drawableWidth=" + drawableWidth + ", drawableHeight=" + drawableHeight
                + ", adBone=" + adBone + ", adWidth=" + adWidth + ", adHeight=" + adHeight
                + ", adBoneRotation=" + adBoneRotation + ", popupAnimation=" + popupAnimation
                + ", triggerAnimationSmall=" + triggerAnimationSmall + ", triggerAnimationLarge=" + triggerAnimationLarge
                + ", adDuration=" + adDuration + ", loops=" + loops + ", transitionAnimation=" + transitionAnimation + ")";
    }
}
