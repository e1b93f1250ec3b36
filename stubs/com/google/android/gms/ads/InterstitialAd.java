/*
 * Stand-in for the ad library's full-screen ad. The ad services can't be had here and are not
 * rebuilt: the ad loads and shows as nothing, and the listener is called as a real one would be
 * (loaded, then opened and closed), at once and on the calling thread.
 * Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that is loaded with loadAd and shown once with show().
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Nothing is fetched, so the ad unit id is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Marks the ad loaded and calls onAdLoaded. */
    public void loadAd(AdRequest request) {
        // The real library requests the ad over the network and can fail through onAdFailedToLoad.
        // Here loading always succeeds.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing: calls onAdOpened then onAdClosed. A shown ad is used up, so it is no longer
     * loaded; that is set first, so an onAdClosed that loads the next ad leaves it loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
