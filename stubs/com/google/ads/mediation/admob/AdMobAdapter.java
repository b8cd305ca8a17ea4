// Stand-in for the Google Mobile Ads SDK (no ad server here): only the members the app calls.
package com.google.ads.mediation.admob;

/** Named by ad requests as the owner of their network extras. */
public class AdMobAdapter {
}
