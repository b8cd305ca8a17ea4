/*
 * Holds shared string constants, so the screen that writes an extra and the screen that reads it
 * use the same key.
 */
package helpers;

/**
 * Intent extra keys shared by the screens that write and read them, and the names WhatsApp's
 * add-pack intent and its two apps go by.
 */
public class IntentKeys {
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    /** A LoveStickerPack for the sticker pager and the share sheet. */
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack_data";
    /** The index of the sticker to show first. */
    public static final String EXTRA_STICKER_POSITION = "sticker_position";
    /**
     * WhitelistCheck builds each app's provider authority from these names, for example
     * com.whatsapp plus ".provider.sticker_whitelist_check".
     */
    public static final String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String BUSINESS_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";
}
