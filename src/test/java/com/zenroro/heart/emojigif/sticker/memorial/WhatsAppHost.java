/*
 * Registers a fake package, a launcher activity and a provider record with Robolectric's package
 * manager shadow, then builds a WhitelistProvider on that record so resolver queries to its
 * authority reach it. Each query is decided by the URI's authority and identifier parameters. Call
 * install within a Robolectric test, before the code under test looks the package up.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Sets WhatsApp up in Robolectric as the tests need it: an installed, enabled package with a
 * launcher activity, and its sticker whitelist provider holding the given packs of this app.
 */
final class WhatsAppHost {
    private WhatsAppHost() {
    }

    /**
     * An empty heldPackIdentifiers gives a provider that answers 0 for every pack, and repeated
     * identifiers collapse into one entry of the set.
     */
    static void install(String packageName, String... heldPackIdentifiers) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        // Without the MAIN and LAUNCHER filter the activity would be registered but not found when
        // launcher intents are resolved.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

        ProviderInfo provider = new ProviderInfo();
        // Derived from the package name: a.b gives a.b.provider.sticker_whitelist_check.
        provider.authority = packageName + ".provider.sticker_whitelist_check";
        provider.packageName = packageName;
        provider.name = WhitelistProvider.class.getName();
        // Shares the package's ApplicationInfo, so the provider belongs to the same enabled
        // package.
        provider.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        // create(provider) attaches the record and registers this instance for the authority; the
        // packs are then added to that same instance.
        Robolectric.buildContentProvider(WhitelistProvider.class).create(provider).get()
                .held.addAll(Arrays.asList(heldPackIdentifiers));
    }

    /** Answers as WhatsApp's provider does: one row, result 1 when it holds the pack. */
    public static class WhitelistProvider extends ContentProvider {
        final Set<String> held = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // True only when both parameters match, and a missing parameter is null, which fails
            // equals. Example: identifier 7, with held holding 7 and the metadata authority given,
            // yields 1.
            boolean holds = LoveHeartEmojiStickerContentProvider.metadataUri.getAuthority()
                    .equals(uri.getQueryParameter("authority"))
                    && held.contains(uri.getQueryParameter("identifier"));
            // One row is returned in every case; projection, selection, args and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{holds ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
