// Stand-in for Google Mobile Ads' interstitial, an ad service that is not rebuilt here: no ad ever
// arrives, so isLoaded() answers false and the caller goes on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, while the SDK's show displays a loaded interstitial.
     */
    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
