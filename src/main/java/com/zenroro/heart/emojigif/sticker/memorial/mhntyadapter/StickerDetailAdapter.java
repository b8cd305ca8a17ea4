package com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.HeartStickerEntity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import res.LayoutIds;
import res.ViewIds;

import reactive.ValueEmitter;
import reactive.ValueObserver;
import reactive.ValueStream;

import imagecache.ImageRequestOptions;

import loader.StickerPackLoader;

import mainthread.MainThreadSchedulers;

import rx.schedulers.Schedulers;

/**
 * Shows the stickers of one pack. Each image URI is built on a background scheduler and then
 * loaded on the main thread.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.DetailViewHolder> {
    private LoveStickerPack pack;
    private Context context;
    private int itemLimit = 0;

    // No callback is ever set, so this always yields null.
    static DetailCallback getCallback(StickerDetailAdapter adapter) {
        return null;
    }

    public interface DetailCallback {
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.stickerDetailItem, parent, false);
        return new DetailViewHolder(view);
    }

    /**
     * subscribeOn runs the URI lookup on Schedulers.b(). observeOn returns the result to the main
     * thread, since the image view may only be touched there. The folder is the pack identifier,
     * not the entity's folder. onCompleted and onError are empty, so a failed lookup leaves the
     * image view as it was.
     */
    @Override public void onBindViewHolder(DetailViewHolder holder, int position) {
        ValueStream
                .create(new ValueStream.Source() {
                    @Override public void call(Object emitter) {
                        ((ValueEmitter) emitter).emit(StickerPackLoader.getStickerAssetUri(pack.identifier,
                                ((HeartStickerEntity) pack.getStickers().get(position)).fileName));
                    }
                })
                .subscribeOn(Schedulers.b())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ValueObserver() {
                    @Override public void onNext(Object o) {
                        ((ImageRequest) ImageLoader.with(context).load((Uri) o).cacheStrategy(ImageRequestOptions.ALL)).into(holder.imageView);
                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }
                });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getCallback(StickerDetailAdapter.this);
                throw null;
            }
        });
    }

    @Override
    public int getItemCount() {
        // An itemLimit of 0 or less means no cap. A positive limit caps the count, e.g. 12
        // stickers with a limit of 8 shows 8, and with a limit of 20 shows 12.
        int numStickers = pack.getStickers().size();
        return itemLimit > 0 ? Math.min(numStickers, itemLimit) : numStickers;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        DetailViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.stickerDetailImage);
        }
    }
}
