/*
 * Turns the sticker contents JSON into LoveStickerPack objects, each with its HeartStickerEntity
 * list. The stream is first read whole into memory and then parsed as UTF-8. Every JSONException
 * is rethrown as IllegalStateException, so callers only have to handle that and IOException.
 * Required keys use the get methods and throw when absent, while optional keys use the opt methods
 * and fall back to defaults.
 */
package helpers;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.HeartStickerEntity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the sticker contents file (assets/loveheart.json) into packs.
 */
public class StickerContentsParser {

    /**
     * Throws IOException when the stream can't be read and IllegalStateException when the JSON is
     * malformed or a pack lacks a required field.
     */
    public static List<LoveStickerPack> parseStickerPacks(InputStream contentsInputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until read returns -1; the stream is left open, so whoever passed it in must close
        // it.
        while ((n = contentsInputStream.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        try {
            JSONObject contents = new JSONObject(bytes.toString("UTF-8"));
            JSONArray packArray = contents.getJSONArray("sticker_packs");
            List<LoveStickerPack> packs = new ArrayList<>();
            for (int i = 0; i < packArray.length(); i++) {
                JSONObject json = packArray.getJSONObject(i);
                LoveStickerPack pack = new LoveStickerPack(json.getString("identifier"), json.getString("name"),
                        json.getString("publisher"), json.getString("tray_image_file"));
                // These two links come from the top-level object, not from the pack, so every pack
                // gets the same values; a missing key gives the empty string.
                pack.androidPlayStoreLink = contents.optString("android_play_store_link");
                pack.iosAppDownloadLink = contents.optString("ios_app_store_link");
                pack.publisherEmail = json.optString("publisher_email");
                pack.publisherWebsite = json.optString("publisher_website");
                pack.privacyPolicyWebsite = json.optString("privacy_policy_website");
                pack.licenseAgreementWebsite = json.optString("license_agreement_website");
                // Defaults to "1" when the pack names no version, while the other optional strings
                // default to the empty string and the flags to false.
                pack.imageDataVersion = json.optString("image_data_version", "1");
                pack.avoidCache = json.optBoolean("avoid_cache");
                pack.animatedStickerPack = json.optBoolean("animated_sticker_pack");
                pack.description = json.optString("description");
                pack.premium = json.optBoolean("premium");
                JSONArray stickerArray = json.getJSONArray("stickers");
                pack.stickers = new ArrayList<>();
                for (int j = 0; j < stickerArray.length(); j++) {
                    JSONObject sticker = stickerArray.getJSONObject(j);
                    // Emojis are optional: with no "emojis" array the loop does not run and the
                    // sticker gets an empty list, while ["a","b"] gives a two-item list.
                    JSONArray emojiArray = sticker.optJSONArray("emojis");
                    List<String> emojis = new ArrayList<>();
                    for (int k = 0; emojiArray != null && k < emojiArray.length(); k++) {
                        emojis.add(emojiArray.getString(k));
                    }
                    pack.stickers.add(new HeartStickerEntity(pack.identifier, sticker.getString("image_file_name"), emojis));
                }
                packs.add(pack);
            }
            return packs;
        } catch (JSONException e) {
            throw new IllegalStateException("loveheart.json: " + e.getMessage(), e);
        }
    }
}
