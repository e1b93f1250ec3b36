/*
 * Stand-in for the second ad library's load error. The ad services can't be had here and are not
 * rebuilt; the stand-in ads never fail, so no AdError is made. It exists because the app's
 * InterstitialAdListener.onError names it. Only the members the app calls are here.
 */
package com.facebook.ads;

/**
 * Why an ad failed to load.
 */
public class AdError {
}
