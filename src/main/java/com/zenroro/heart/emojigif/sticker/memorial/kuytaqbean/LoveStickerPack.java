/*
 * Holds one sticker pack's metadata and stickers and carries it between screens as a Parcelable.
 * The public constructor fills the four required fields, and the parser or loader sets the rest
 * directly. writeToParcel and the private Parcel constructor must stay in step field for field,
 * because a Parcel keeps no names, only order. CREATOR is what getParcelableExtra uses to rebuild
 * the pack on the receiving side.
 */
package com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker pack as loveheart.json describes it. The provider serves the WhatsApp fields; the
 * list screen also reads description and premium.
 */
public class LoveStickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String iosAppDownloadLink;
    public String androidPlayStoreLink;
    public String imageDataVersion;
    public boolean avoidCache;
    public boolean animatedStickerPack;
    public String description;
    public boolean premium;
    /**
     * Null until the parser or loader assigns a list. A null list survives parceling, because
     * Parcel writes it as -1 and reads -1 back as null.
     */
    public List<HeartStickerEntity> stickers;
    /**
     * Bytes of the pack's sticker files; the loader sets it as it opens each file.
     */
    public long totalSize;

    /**
     * Leaves every other field at its default: strings null, flags false, stickers null and
     * totalSize 0, which the loader then adds file sizes onto.
     */
    public LoveStickerPack(String identifier, String name, String publisher, String trayImageFile) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    private LoveStickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        iosAppDownloadLink = in.readString();
        androidPlayStoreLink = in.readString();
        imageDataVersion = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        avoidCache = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
        description = in.readString();
        premium = in.readByte() != 0;
        // Relies on HeartStickerEntity.CREATOR, so each sticker is rebuilt by its own Parcelable
        // code.
        stickers = in.createTypedArrayList(HeartStickerEntity.CREATOR);
        totalSize = in.readLong();
    }

    public List<HeartStickerEntity> getStickers() {
        return stickers;
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(iosAppDownloadLink);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(imageDataVersion);
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));
        dest.writeString(description);
        dest.writeByte((byte) (premium ? 1 : 0));
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
    }

    public static final Creator<LoveStickerPack> CREATOR = new Creator<LoveStickerPack>() {
        @Override
        public LoveStickerPack createFromParcel(Parcel in) {
            return new LoveStickerPack(in);
        }

        @Override
        public LoveStickerPack[] newArray(int size) {
            return new LoveStickerPack[size];
        }
    };
}
