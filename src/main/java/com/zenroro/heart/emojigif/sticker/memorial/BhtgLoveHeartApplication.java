/*
 * Application subclass that, when the process starts, initializes the Mobile Ads SDK on a separate
 * new thread while the main thread sets the Facebook application id, initializes the Facebook SDK
 * and activates app-event logging. The ads initialization callback does nothing with the status it
 * receives.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import helpers.AdUnitIds;

public class BhtgLoveHeartApplication extends Application {
    private static void onInitializationComplete(InitializationStatus initializationStatus) {
    }

    private void initializeAds() {
        MobileAds.initialize(this, initializationStatus -> onInitializationComplete(initializationStatus));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(() -> initializeAds()).start();
        FacebookSdk.setApplicationId(AdUnitIds.APP_ID);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
    }
}
