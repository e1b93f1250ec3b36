/*
 * Stand-in for the second ad library's ad type. The ad services can't be had here and are not
 * rebuilt; the app only passes an Ad through its listener. Only the members the app calls are here.
 */
package com.facebook.ads;

/**
 * An ad, handed to the listener's callbacks.
 */
public interface Ad {
}
