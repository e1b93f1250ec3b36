/*
 * Stand-in for the second ad library's full-screen ad. The ad services can't be had here and are
 * not rebuilt: the ad loads and shows as nothing, and the listener is called as a real one would be
 * (loaded, then displayed and dismissed), at once and on the calling thread.
 * Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement id, loaded with loadAd() and shown once with show().
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /** Nothing is fetched, so the placement id is not used. */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Marks the ad loaded and calls onAdLoaded(this). */
    public void loadAd() {
        // The real library fetches the ad over the network and can report onError instead. Here
        // loading always succeeds, at once.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /** Releases the ad: it is no longer loaded and calls its listener no more. */
    public void destroy() {
        loaded = false;
        listener = null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows nothing: calls onInterstitialDisplayed then onInterstitialDismissed. A shown ad is used
     * up, so it is no longer loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
