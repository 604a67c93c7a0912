// Stand-in for the ad service's listener: no ad ever fills, so the stand-in calls none of these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
