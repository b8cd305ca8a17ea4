/*
 * Shows every sticker of one LoveStickerPack as RecyclerView preview cells. Each bind starts an
 * RxJava lookup that builds the sticker's asset URI through emitPreviewUrl and hands it to Glide,
 * and keeps the subscription in the holder so the next bind of that holder can cancel it. Taps
 * report the sticker index to the PreviewClickListener given through setClickListener, which must
 * be set before the first tap.
 */
package com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import rx.Subscriber;
import rx.Subscription;
import rx.Observer;
import rx.Observable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import helpers.StickerPackLoader;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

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
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_preview_item, parent, false);
        return new PreviewViewHolder(view);
    }

    /**
     * subscribeOn moves emitPreviewUrl onto Schedulers.io(). observeOn brings the URI back to the
     * main thread, where the image view may be touched. The empty onError means a failed lookup
     * leaves the previous image in place.
     */
    @Override public void onBindViewHolder(PreviewViewHolder holder, int position) {
        // A rebound cell drops its earlier lookup, so a late answer cannot load another sticker.
        if (holder.lookup != null) {
            holder.lookup.unsubscribe();
        }
        // Nothing is computed here; emitPreviewUrl runs only once subscribe below starts the
        // chain.
        holder.lookup = Observable
                .<Uri>create(e -> emitPreviewUrl(position, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override public void onNext(Uri uri) {
                        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
                    }

                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }
                });
        holder.imageView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        // clickListener starts null; setClickListener must run before a tap.
        clickListener.onClick(position);
    }

    /**
     * Emits one URI and never calls onCompleted, so the subscription stays open until the next
     * bind of the holder unsubscribes it; an exception thrown here goes to the empty onError.
     */
    private void emitPreviewUrl(int position, Subscriber<? super Uri> e) {
        e.onNext(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.getStickers().get(position).fileName));
    }

    @Override public int getItemCount() {
        // One cell per sticker in the pack, with no cap.
        return pack.getStickers().size();
    }

    public void setClickListener(PreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PreviewClickListener {
        void onClick(int stickerIndex);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        /**
         * Null until the first bind; afterwards it holds the lookup started by the latest bind.
         */
        Subscription lookup;

        PreviewViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_preview_image);
        }
    }
}
