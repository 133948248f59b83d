// Stand-in for Google Mobile Ads' ad listener, an ad service that is not rebuilt here: since no ad
// ever arrives, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
