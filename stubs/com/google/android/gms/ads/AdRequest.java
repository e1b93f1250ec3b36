/*
 * Stand-in for the ad library's ad request. The ad services can't be had here and are not
 * rebuilt, so a request carries nothing. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

/**
 * A request for an ad, made with new AdRequest.Builder().build().
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
