// Stand-in for the ad service's native ad view: an empty frame, which takes no room as no ad
// ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty here; the real view requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
