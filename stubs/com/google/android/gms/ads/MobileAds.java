// Stand-in for the Google Mobile Ads SDK (no ad server here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Nothing to start: the listener is answered at once, on the caller's thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The SDK instead calls back once its initialization completes.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
