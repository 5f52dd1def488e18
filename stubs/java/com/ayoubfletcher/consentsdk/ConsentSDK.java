package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for ConsentSDK, which no registry here serves: it asks for no consent and builds an
 * ordinary ad request.
 */
public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        // Never adds the library's non-personalized-ads extras bundle.
        return new AdRequest.Builder().build();
    }
}
