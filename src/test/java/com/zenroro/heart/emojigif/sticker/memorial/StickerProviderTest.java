/*
 * Queries LoveHeartEmojiStickerContentProvider through the application's ContentResolver using
 * four URI shapes: the metadata list, metadata/<id>, stickers/<id>, and sticker asset URIs from
 * StickerPackLoader. The first test checks row and column counts, column values, file lengths and
 * MIME types. The second checks that unknown pack ids give empty cursors and that an unlisted
 * asset gives no descriptor. The third checks that writes throw UnsupportedOperationException and
 * that unknown paths throw IllegalArgumentException. Every URI is built on the authority taken
 * from metadataUri, so the tests keep working if that authority changes.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import helpers.StickerPackLoader;

@RunWith(RobolectricTestRunner.class)
public class StickerProviderTest {
    private static final String AUTHORITY = LoveHeartEmojiStickerContentProvider.metadataUri.getAuthority();

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    private static long assetLength(String path) throws Exception {
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // Reads the whole asset to count its bytes, so a descriptor that covers only part of
            // the file fails the comparison.
            return asset.readAllBytes().length;
        }
    }

    @Test
    public void servesThePacksTheirStickersAndTheirFilesAsWhatsAppReadsThem() throws Exception {
        try (Cursor all = resolver().query(LoveHeartEmojiStickerContentProvider.metadataUri, null, null, null, null)) {
            // 8 pack rows with 13 columns each.
            assertEquals(8, all.getCount());
            assertEquals(13, all.getColumnCount());
            all.moveToFirst();
            // The first row is pack "1", the first of the eight.
            assertEquals("1", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Heart GIFs", all.getString(all.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor one = resolver().query(uri("metadata/3"), null, null, null, null)) {
            // metadata/3 narrows the result to the single pack with identifier "3".
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("Holiday Hearts", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
        }
        try (Cursor stickers = resolver().query(uri("stickers/3"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            // Position 1 is the second sticker, 02.webp; its emoji column holds the emoji joined
            // by a comma.
            stickers.moveToPosition(1);
            assertEquals("02.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("😍,❤", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        // Both descriptors are opened in one try, so both are closed.
        try (AssetFileDescriptor sticker = resolver().openAssetFileDescriptor(StickerPackLoader.getStickerAssetUri("3", "02.webp"), "r");
             AssetFileDescriptor tray = resolver().openAssetFileDescriptor(StickerPackLoader.getStickerAssetUri("3", "tray.png"), "r")) {
            // Lengths must equal the asset sizes byte for byte, for a sticker and for the tray
            // icon.
            assertEquals(assetLength("3/02.webp"), sticker.getLength());
            assertEquals(assetLength("3/tray.png"), tray.getLength());
        }
        // In these two cases the expected type follows the file extension, .webp and .png.
        assertEquals("image/webp", resolver().getType(StickerPackLoader.getStickerAssetUri("3", "02.webp")));
        assertEquals("image/png", resolver().getType(StickerPackLoader.getStickerAssetUri("3", "tray.png")));
        // The directory type is expected for the whole metadata list and the item type for one
        // pack; each ends in the name of the path segment.
        assertEquals("vnd.android.cursor.dir/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.metadata",
                resolver().getType(LoveHeartEmojiStickerContentProvider.metadataUri));
        assertEquals("vnd.android.cursor.item/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.metadata",
                resolver().getType(uri("metadata/3")));
        assertEquals("vnd.android.cursor.dir/vnd.com.love.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider.stickers",
                resolver().getType(uri("stickers/3")));
    }

    @Test
    public void unknownPacksGiveNoRowsAndUnlistedFilesNoFile() throws Exception {
        // An unknown id is not an error: the cursor is simply empty.
        try (Cursor none = resolver().query(uri("metadata/99"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        try (Cursor none = resolver().query(uri("stickers/99"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // the file exists in assets, but pack 3 does not list it
        assertNull(resolver().openAssetFileDescriptor(StickerPackLoader.getStickerAssetUri("3", "loveheart.json"), "r"));
    }

    @Test
    public void writesAndUnknownUrisAreRefused() {
        Uri metadata = LoveHeartEmojiStickerContentProvider.metadataUri;
        // insert, update and delete are all refused with UnsupportedOperationException, which
        // reaches the test through the resolver.
        assertThrows(UnsupportedOperationException.class, () -> resolver().insert(metadata, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver().update(metadata, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver().delete(metadata, null, null));
        // An unmatched path and an asset URI used as a query both give IllegalArgumentException;
        // getType on the unmatched path does too.
        assertThrows(IllegalArgumentException.class, () -> resolver().query(uri("packs"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver().query(StickerPackLoader.getStickerAssetUri("3", "02.webp"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver().getType(uri("packs")));
    }
}
