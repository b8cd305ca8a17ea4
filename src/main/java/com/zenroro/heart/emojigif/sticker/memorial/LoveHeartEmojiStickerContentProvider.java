/*
 * Serves the sticker packs read from the loveheart.json asset to other apps through a read-only
 * content provider. The parsed pack list is loaded lazily by getPacks and cached in packs.
 * onCreate loads it right away, because it must register one stickers_asset URI per tray image and
 * per sticker file in the shared uriMatcher. query sends metadata URIs to cursors of pack rows and
 * stickers URIs to cursors of sticker rows. openAssetFile opens matched image files from assets,
 * and insert, update and delete always throw.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.HeartStickerEntity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import helpers.StickerContentsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class LoveHeartEmojiStickerContentProvider extends ContentProvider {
    public static final Uri metadataUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider")
        .appendPath("metadata")
        .build();
    /**
     * With NO_MATCH as the root code, any unregistered URI falls through to the default branch of
     * each switch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Cached result of parsing loveheart.json; it stays null until getPacks first loads it, and it
     * is left unchanged when a load fails.
     */
    private List<LoveStickerPack> packs;

    /**
     * Opens the asset at path/name; for example, pack folder 1 and file a.webp give 1/a.webp. It
     * returns null on IOException, which includes assets stored compressed that cannot be opened
     * as a file descriptor.
     */
    private AssetFileDescriptor openAssetFd(AssetManager assetManager, String name, String path) {
        try {
            return assetManager.openFd(path + "/" + name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a cursor holding the pack whose identifier equals the last path segment, or an empty
     * cursor with the same columns when none matches. The loop stops at the first match, so a
     * duplicate identifier yields only the earlier pack.
     */
    private Cursor queryPackById(Uri uri) {
        String identifier = uri.getLastPathSegment();
        List<LoveStickerPack> pack_list = new ArrayList<>();
        for (LoveStickerPack p : this.getPacks()) {
            if (identifier.equals(p.identifier)) {
                pack_list = Collections.singletonList(p);
                break;
            }
        }

        return this.buildPackCursor(uri, pack_list);
    }

    /**
     * Takes the last two path segments as pack identifier and file name; for example,
     * stickers_asset/1/a.webp gives pack 1 and file a.webp. It opens the file only when that pack
     * lists the name as its tray image or as one of its stickers, and returns null for any other
     * name.
     */
    private AssetFileDescriptor openStickerAsset(Uri assetUri) {
        AssetManager am = Objects.requireNonNull(this.getContext()).getAssets();
        List<String> segments = assetUri.getPathSegments();
        String name = segments.get(segments.size() - 1);
        String packId = segments.get(segments.size() - 2);

        for (LoveStickerPack pack : this.getPacks()) {
            if (packId.equals(pack.identifier)) {
                if (name.equals(pack.trayImageFile)) {
                    return openAssetFd(am, name, packId);
                }

                for (HeartStickerEntity sticker : pack.getStickers()) {
                    if (name.equals(sticker.fileName)) {
                        return openAssetFd(am, name, packId);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Builds one row per pack, adding values in the same order as the column names, so a new
     * column needs its add call at the matching position. Flags are stored as 1 or 0 because
     * Cursor has no boolean getter.
     */
    private Cursor buildPackCursor(Uri uri, List<LoveStickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(
            new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"}
        );
        Iterator<LoveStickerPack> packIterator = packs.iterator();

        while (packIterator.hasNext()) {
            LoveStickerPack pack = packIterator.next();
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(pack.identifier);
            builder.add(pack.name);
            builder.add(pack.publisher);
            builder.add(pack.trayImageFile);
            builder.add(pack.androidPlayStoreLink);
            builder.add(pack.iosAppDownloadLink);
            builder.add(pack.publisherEmail);
            builder.add(pack.publisherWebsite);
            builder.add(pack.privacyPolicyWebsite);
            builder.add(pack.licenseAgreementWebsite);
            builder.add(pack.imageDataVersion);
            builder.add(pack.avoidCache ? 1 : 0);
            builder.add(pack.animatedStickerPack ? 1 : 0);
        }

        // Ties the cursor to the request URI so it is notified when the content resolver reports a
        // change to that URI.
        cursor.setNotificationUri(Objects.requireNonNull(this.getContext()).getContentResolver(), uri);
        return cursor;
    }

    /**
     * Each call made while packs is still null tries the load again.
     */
    private List<LoveStickerPack> getPacks() {
        if (this.packs == null) {
            this.loadPacks(Objects.requireNonNull(this.getContext()));
        }

        return this.packs;
    }

    private Cursor queryAllPacks(Uri uri) {
        return this.buildPackCursor(uri, this.getPacks());
    }

    /**
     * Lists the stickers of every pack whose identifier equals the last path segment, and yields
     * an empty cursor when none matches. The sticker_identifier column is filled from the folder
     * field, and the emoji column joins the tags with commas; for example, tags a and b give a,b.
     */
    private Cursor queryStickers(Uri uri) {
        String identifier = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_identifier", "sticker_file_name", "sticker_emoji"});
        Iterator<LoveStickerPack> packIterator = this.getPacks().iterator();

        while (packIterator.hasNext()) {
            LoveStickerPack pack = packIterator.next();
            if (identifier.equals(pack.identifier)) {
                Iterator<HeartStickerEntity> stickerIterator = pack.getStickers().iterator();

                while (stickerIterator.hasNext()) {
                    HeartStickerEntity sticker = stickerIterator.next();
                    cursor.addRow(new Object[]{sticker.folder, sticker.fileName, TextUtils.join(",", sticker.tags)});
                }
            }
        }

        cursor.setNotificationUri(Objects.requireNonNull(this.getContext()).getContentResolver(), uri);
        return cursor;
    }

    /**
     * The try-with-resources closes the stream, and a read or parse error is ignored, leaving
     * packs as it was. synchronized keeps two loads on this provider from running at once.
     */
    private synchronized void loadPacks(Context context) {
        try (InputStream contentsInputStream = context.getAssets().open("loveheart.json")) {
            this.packs = StickerContentsParser.parseStickerPacks(contentsInputStream);
        } catch (IOException | IllegalStateException e) {
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
        // Codes 1 to 3 give cursor MIME types for the pack list, a single pack and a sticker list.
        // Code 4 is a sticker file and code 5 a tray image.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean onCreate() {
        // The fixed routes are registered first; the per-file routes that follow need the pack
        // list, so onCreate triggers the asset load.
        uriMatcher.addURI("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider", "metadata", 1);
        uriMatcher.addURI("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider", "metadata/*", 2);
        uriMatcher.addURI("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider", "stickers/*", 3);
        Iterator<LoveStickerPack> packIterator = this.getPacks().iterator();

        while (packIterator.hasNext()) {
            LoveStickerPack pack = packIterator.next();
            // Each asset route is an exact path, so a file missing from the parsed packs falls to
            // the default branch of openAssetFile.
            uriMatcher.addURI("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider", "stickers_asset/" + pack.identifier + "/" + pack.trayImageFile, 5);
            Iterator<HeartStickerEntity> stickerIterator = pack.getStickers().iterator();

            while (stickerIterator.hasNext()) {
                HeartStickerEntity sticker = stickerIterator.next();
                uriMatcher.addURI("com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider", "stickers_asset/" + pack.identifier + "/" + sticker.fileName, 4);
            }
        }

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Unmatched URIs return null here rather than throwing, unlike in query and getType.
        switch (uriMatcher.match(uri)) {
            case 4:
            case 5:
                return this.openStickerAsset(uri);
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return this.queryAllPacks(uri);
            case 2:
                return this.queryPackById(uri);
            case 3:
                return this.queryStickers(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
