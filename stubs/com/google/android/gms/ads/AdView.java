package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner view, an ad service not rebuilt here: only declared. */
public class AdView {
}
