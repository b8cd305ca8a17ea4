// Stand-in for the Google Mobile Ads SDK (no ad server here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** A width that spans the whole screen. */
    public static final int FULL_WIDTH = -1;

    /** Nothing here draws an ad, so the size is not kept. */
    public AdSize(int width, int height) {
    }

    /** The given width in dp, at the standard banner height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 here, while the SDK adapts the height to the device.
        return new AdSize(width, 50);
    }
}
