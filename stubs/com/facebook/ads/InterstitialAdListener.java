/*
 * Stand-in for the second ad library's interstitial listener. The ad services can't be had here and
 * are not rebuilt: the stand-in InterstitialAd calls these methods as a real ad would, with no ad.
 * It holds exactly the methods the app overrides.
 */
package com.facebook.ads;

/**
 * Callbacks of an InterstitialAd.
 */
public interface InterstitialAdListener {

    /** The ad was put on screen. */
    void onInterstitialDisplayed(Ad ad);

    /** The shown ad was closed. */
    void onInterstitialDismissed(Ad ad);

    /** The ad failed to load; the stand-in never calls it. */
    void onError(Ad ad, AdError adError);

    /** The ad has loaded and can be shown. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked; the stand-in never calls it. */
    void onAdClicked(Ad ad);

    /** The ad's impression was logged; the stand-in never calls it. */
    void onLoggingImpression(Ad ad);
}
