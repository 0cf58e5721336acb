/*
 * Stand-in for Google Mobile Ads' interstitial, an ad service not rebuilt here. It serves no ad:
 * loadAd never loads, so the listener is never called, isLoaded() stays false and show() has
 * nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
