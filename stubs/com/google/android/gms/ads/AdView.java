/* Stand-in for Google Mobile Ads' banner view, an ad service not rebuilt here: only declared. */
package com.google.android.gms.ads;

public class AdView {
}
