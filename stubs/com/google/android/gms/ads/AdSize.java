// Stand-in for the ad service's ad size: no ad ever fills, so the size is not used.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
