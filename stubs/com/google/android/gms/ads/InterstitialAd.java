package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad service is reached, so an ad is never
 * loaded, isLoaded() is always false and show() does nothing.
 */
public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Nothing to load from.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so nothing to show.
    }
}
