// Stand-in for Google Mobile Ads' banner view, an ad service that is not rebuilt here: no ad ever
// arrives, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request; the SDK's loadAd fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
