package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener, an ad service not rebuilt here: no ad ever loads. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
