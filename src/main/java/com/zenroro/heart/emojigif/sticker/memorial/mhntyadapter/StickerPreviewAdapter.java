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
 * Shows every sticker of one pack. URIs are built off the main thread, and taps report the sticker
 * index.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.PreviewViewHolder> {
    private final LoveStickerPack pack;
    private final Context context;
    private PreviewClickListener clickListener;

    public StickerPreviewAdapter(Context context, LoveStickerPack pack) {
        this.pack = pack;
        this.context = context;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.stickerPreviewItem, parent, false);
        return new PreviewViewHolder(view);
    }

    /**
     * subscribeOn moves emitPreviewUrl onto Schedulers.b(). observeOn brings the URI back to the
     * main thread, where the image view may be touched. The empty onError means a failed lookup
     * leaves the previous image in place.
     */
    @Override public void onBindViewHolder(PreviewViewHolder holder, int position) {
        ValueStream
                .create(e -> emitPreviewUrl(position, (ValueEmitter) e))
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
        // The position captured at this bind is what the listener receives as stickerIndex.
        holder.imageView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        clickListener.onClick(position);
    }

    /**
     * Emits one URI per subscription, taking the pack identifier as the folder.
     */
    private void emitPreviewUrl(int position, ValueEmitter e) {
        e.emit(StickerPackLoader.getStickerAssetUri(pack.identifier, ((HeartStickerEntity) pack.getStickers().get(position)).fileName));
    }

    @Override public int getItemCount() {
        return pack.getStickers().size();
    }

    /**
     * Set this before taps can happen, because onItemClicked calls the listener without a null
     * check.
     */
    public void setClickListener(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PreviewClickListener {
        void onClick(int stickerIndex);
    }

    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PreviewViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ViewIds.stickerPreviewImage);
        }
    }
}
