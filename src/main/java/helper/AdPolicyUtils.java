/*
 * Reads the "isShow" preference through PrefsUtils, which answers false when the flag was never
 * stored.
 */
package helper;

import android.content.Context;

import helpers.PrefsUtils;

/**
 * The detail screens show their banners only while the main screen holds a loaded interstitial
 * (its "isShow" flag).
 */
public class AdPolicyUtils {

    public static boolean isAdEnabled(Context context) {
        return PrefsUtils.getBoolean(context, "isShow");
    }
}
