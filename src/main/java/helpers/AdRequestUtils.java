/*
 * Strips leading and trailing whitespace from an ad unit id; a null id throws
 * NullPointerException.
 */
package helpers;

public class AdRequestUtils {

    /**
     * The unit path as Ad Manager takes it: AdUnitIds holds full paths, so only stray spaces go.
     */
    public static String resolveAdUnit(String adUnitId) {
        return adUnitId.trim();
    }
}
