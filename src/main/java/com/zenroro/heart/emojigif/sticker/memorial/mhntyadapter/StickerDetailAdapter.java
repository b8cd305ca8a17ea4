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

/**
 * Shows the stickers of one pack. Each image URI is built on a background scheduler and then
 * loaded on the main thread.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.DetailViewHolder> {
    private LoveStickerPack pack;
    private Context context;
    private int itemLimit = 0;
    private final int imageSize;
    private final int imagePadding;
    private StickerClickListener stickerClickListener;

    public StickerDetailAdapter(Context context, int imageSize, int imagePadding, LoveStickerPack pack) {
        this.context = context;
        this.imageSize = imageSize;
        this.imagePadding = imagePadding;
        this.pack = pack;
    }

    // Null until the screen calls setStickerClickListener.
    static StickerClickListener getCallback(StickerDetailAdapter adapter) {
        return adapter.stickerClickListener;
    }

    public void setStickerClickListener(StickerClickListener stickerClickListener) {
        this.stickerClickListener = stickerClickListener;
    }

    public interface StickerClickListener {
        void onStickerClick(int position);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_detail_item, parent, false);
        DetailViewHolder holder = new DetailViewHolder(view);
        // Each cell is a square of the size the screen gives, with its padding inside.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        holder.imageView.setLayoutParams(params);
        holder.imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        return holder;
    }

    /**
     * subscribeOn runs the URI lookup on Schedulers.io(). observeOn returns the result to the main
     * thread, since the image view may only be touched there. The folder is the pack identifier,
     * not the entity's folder. onCompleted and onError are empty, so a failed lookup leaves the
     * image view as it was.
     */
    @Override public void onBindViewHolder(DetailViewHolder holder, int position) {
        // A rebound cell drops its earlier lookup, so a late answer cannot load another sticker.
        if (holder.lookup != null) {
            holder.lookup.unsubscribe();
        }
        holder.lookup = Observable
                .create(new Observable.OnSubscribe<Uri>() {
                    @Override public void call(Subscriber<? super Uri> emitter) {
                        emitter.onNext(StickerPackLoader.getStickerAssetUri(pack.identifier,
                                pack.getStickers().get(position).fileName));
                    }
                })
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

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getCallback(StickerDetailAdapter.this).onStickerClick(position);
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
        Subscription lookup;
        DetailViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_detail_image);
        }
    }
}
