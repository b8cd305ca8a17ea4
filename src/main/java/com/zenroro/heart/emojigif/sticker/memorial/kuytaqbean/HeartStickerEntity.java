/*
 * Carries one sticker's folder, file name, tags and timestamp, and implements Parcelable so
 * Android can pass it between components; writeToParcel and the private Parcel constructor must
 * keep the same field order.
 */
package com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HeartStickerEntity implements Parcelable {
    public String folder;
    public String fileName;
    public List tags;

    /**
     * The public constructor leaves this at 0; only setTimestamp or unparceling sets it.
     */
    public long timestamp;

    public HeartStickerEntity(String folder, String fileName, List tags) {
        this.folder = folder;
        this.fileName = fileName;
        this.tags = tags;
    }

    private HeartStickerEntity(Parcel in) {
        folder = in.readString();
        fileName = in.readString();
        // Tags come back as a new list of strings, so the list must hold strings when it is
        // written.
        tags = in.createStringArrayList();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folder);
        dest.writeString(fileName);
        dest.writeStringList(tags);
        dest.writeLong(timestamp);
    }

    public static final Creator<HeartStickerEntity> CREATOR = new Creator<HeartStickerEntity>() {
        @Override
        public HeartStickerEntity createFromParcel(Parcel in) {
            return new HeartStickerEntity(in);
        }

        @Override
        public HeartStickerEntity[] newArray(int size) {
            return new HeartStickerEntity[size];
        }
    };

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
