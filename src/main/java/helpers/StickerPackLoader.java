/*
 * Rebuilds the packs by querying this app's own sticker content provider through the same URIs
 * WhatsApp reads. load walks the metadata cursor, which has one row per pack. For each pack,
 * loadStickers queries that pack's stickers URI and opens every sticker file once to add its
 * length to totalSize. getStickerAssetUri is the one builder for file URIs and is also used here
 * for sizing. Every column is fetched with getColumnIndexOrThrow, so a column the provider omits
 * stops loading with IllegalArgumentException.
 */
package helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenroro.heart.emojigif.sticker.memorial.LoveHeartEmojiStickerContentProvider;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.HeartStickerEntity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the packs back through the app's own sticker provider, as WhatsApp does, and builds the
 * content URIs of their files.
 */
public class StickerPackLoader {
    /**
     * Taken from the provider's metadata URI, so the stickers and asset URIs built here point at
     * the same provider.
     */
    private static final String AUTHORITY = LoveHeartEmojiStickerContentProvider.metadataUri.getAuthority();

    /**
     * Every pack the provider lists, with its stickers and the bytes of their files. Empty when
     * the provider answers nothing.
     */
    public static ArrayList<LoveStickerPack> load(Context context) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<LoveStickerPack> packs = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws. A null cursor
        // skips the loop and leaves the list empty.
        try (Cursor cursor = resolver.query(LoveHeartEmojiStickerContentProvider.metadataUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                LoveStickerPack pack = new LoveStickerPack(string(cursor, "sticker_pack_identifier"),
                        string(cursor, "sticker_pack_name"), string(cursor, "sticker_pack_publisher"),
                        string(cursor, "sticker_pack_icon"));
                pack.androidPlayStoreLink = string(cursor, "android_play_store_link");
                pack.iosAppDownloadLink = string(cursor, "ios_app_download_link");
                pack.publisherEmail = string(cursor, "sticker_pack_publisher_email");
                pack.publisherWebsite = string(cursor, "sticker_pack_publisher_website");
                pack.privacyPolicyWebsite = string(cursor, "sticker_pack_privacy_policy_website");
                pack.licenseAgreementWebsite = string(cursor, "sticker_pack_license_agreement_website");
                pack.imageDataVersion = string(cursor, "image_data_version");
                // Only the integer 1 counts as true, and 0 or any other value gives false.
                // description and premium are not read here and keep their defaults of null and
                // false.
                pack.avoidCache = cursor.getInt(cursor.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")) == 1;
                pack.animatedStickerPack = cursor.getInt(cursor.getColumnIndexOrThrow("animated_sticker_pack")) == 1;
                loadStickers(resolver, pack);
                packs.add(pack);
            }
        }
        return packs;
    }

    private static void loadStickers(ContentResolver resolver, LoveStickerPack pack) {
        Uri stickersUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
                .appendPath("stickers").appendPath(pack.identifier).build();
        pack.stickers = new ArrayList<>();
        try (Cursor cursor = resolver.query(stickersUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String fileName = string(cursor, "sticker_file_name");
                String emojis = string(cursor, "sticker_emoji");
                // The emoji column is one comma-separated string, so "a,b" gives [a, b]; null or
                // empty gives an empty list rather than the [""] that split would return.
                pack.stickers.add(new HeartStickerEntity(pack.identifier, fileName,
                        TextUtils.isEmpty(emojis) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(emojis.split(",")))));
                // totalSize starts at 0, so after the loop it is the sum of every sticker file's
                // length.
                pack.totalSize += fileSize(resolver, getStickerAssetUri(pack.identifier, fileName));
            }
        }
    }

    /**
     * A file the provider does not serve counts 0 bytes.
     */
    private static long fileSize(ContentResolver resolver, Uri uri) {
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            // FileNotFoundException is an IOException, so a missing file also takes the catch
            // branch; try-with-resources closes any descriptor that did open.
            return fd == null ? 0 : fd.getLength();
        } catch (IOException e) {
            return 0;
        }
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * content://<provider authority>/stickers_asset/<pack>/<file>
     */
    public static Uri getStickerAssetUri(String identifier, String fileName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
                .appendPath("stickers_asset").appendPath(identifier).appendPath(fileName).build();
    }
}
