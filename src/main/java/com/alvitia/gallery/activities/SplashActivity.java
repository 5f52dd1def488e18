/*
 * Holds a single public static String, not final, so any class can read or reassign it.
 */
package com.alvitia.gallery.activities;

public class SplashActivity {

    /**
     * The interstitial ad-unit id: Google's published test unit for interstitials.
     */
    public static String fullscreen = "ca-app-pub-3940256099942544/1033173712";
}
