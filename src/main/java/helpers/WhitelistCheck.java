/*
 * Decides whether a pack is already in the installed WhatsApp apps by querying each app's exported
 * whitelist provider. isStickerPackWhitelisted first checks which of the two apps are installed
 * and enabled, then asks only those. isWhitelisted builds the query URI from this app's provider
 * authority and the pack identifier, then reads the single result row.
 */
package helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.zenroro.heart.emojigif.sticker.memorial.LoveHeartEmojiStickerContentProvider;

/**
 * Asks WhatsApp and WhatsApp Business whether they already hold a pack of this app, through the
 * sticker whitelist provider each of them exports.
 */
public class WhitelistCheck {

    /**
     * Added means added to every WhatsApp app that is installed, and at least one is.
     */
    public static boolean isStickerPackWhitelisted(Context context, String identifier) {
        PackageManager packageManager = context.getPackageManager();
        boolean consumerInstalled = isConsumerWhatsAppInstalled(packageManager);
        boolean businessInstalled = isBusinessWhatsAppInstalled(packageManager);
        // With neither app present nothing can hold the pack, so the answer is false rather than a
        // vacuous true.
        if (!consumerInstalled && !businessInstalled) {
            return false;
        }
        // An app that is not installed is skipped by the negated check. For example, consumer
        // installed and holding the pack with business absent gives true, while both installed
        // with only consumer holding it gives false.
        return (!consumerInstalled || isWhitelistedInConsumerWhatsApp(context, identifier))
                && (!businessInstalled || isWhitelistedInBusinessWhatsApp(context, identifier));
    }

    public static boolean isWhitelistedInConsumerWhatsApp(Context context, String identifier) {
        return isWhitelisted(context, identifier, IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isWhitelistedInBusinessWhatsApp(Context context, String identifier) {
        return isWhitelisted(context, identifier, IntentKeys.BUSINESS_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isConsumerWhatsAppInstalled(PackageManager packageManager) {
        return isInstalledAndEnabled(packageManager, IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isBusinessWhatsAppInstalled(PackageManager packageManager) {
        return isInstalledAndEnabled(packageManager, IntentKeys.BUSINESS_WHATSAPP_PACKAGE_NAME);
    }

    private static boolean isInstalledAndEnabled(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A disabled app counts as not installed.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's provider answers one row whose "result" is 1 when it holds the pack of this
     * authority and identifier; an app without that provider holds nothing.
     */
    private static boolean isWhitelisted(Context context, String identifier, String whatsappPackage) {
        String whitelistAuthority = whatsappPackage + ".provider.sticker_whitelist_check";
        // Because the authority is resolved first, no query goes to a provider that does not
        // exist.
        if (context.getPackageManager().resolveContentProvider(whitelistAuthority, PackageManager.GET_META_DATA) == null) {
            return false;
        }
        Uri queryUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(whitelistAuthority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", LoveHeartEmojiStickerContentProvider.metadataUri.getAuthority())
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(queryUri, null, null, null, null)) {
            // A null cursor or one with no rows counts as not whitelisted, and the cursor is
            // closed on every path.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
