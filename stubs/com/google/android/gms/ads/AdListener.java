/*
 * Stand-in for the ad library's interstitial listener. The ad services can't be had here and are
 * not rebuilt: the stand-in InterstitialAd calls these methods as a real ad would, with no ad.
 * Only the members the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an InterstitialAd; the app overrides the ones it needs.
 */
public abstract class AdListener {

    /** Called when loadAd has finished and the ad can be shown. */
    public void onAdLoaded() {
    }

    /** Called when show() puts the ad on screen. */
    public void onAdOpened() {
    }

    /** Called when the shown ad is closed; the ad is then no longer loaded. */
    public void onAdClosed() {
    }
}
