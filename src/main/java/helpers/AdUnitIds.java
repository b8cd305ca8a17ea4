package helpers;

/**
 * Ids the app registers under with Facebook and Google Ad Manager.
 */
public class AdUnitIds {
    /** Facebook application id. */
    public static final String APP_ID = "1234567890123456";
    /** Ad Manager's published sample interstitial unit. */
    public static final String INTERSTITIAL_AD_UNIT = "/6499/example/interstitial";
}
