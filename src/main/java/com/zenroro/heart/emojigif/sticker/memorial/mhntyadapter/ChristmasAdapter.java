/*
 * Shows the stickers of one LoveStickerPack as RecyclerView cells inflated from christmas_item,
 * with Glide loading each image from an asset URI that StickerPackLoader builds. A tap on an image
 * passes that cell's adapter position to the OnItemClickListener given through setListener, which
 * must be set before the first tap. Each holder finds its image view once, and every bind reuses
 * it and replaces its click handler.
 */
package com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import helpers.StickerPackLoader;

public class ChristmasAdapter extends RecyclerView.Adapter<ChristmasAdapter.ChristmasViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LoveStickerPack pack;
    private OnItemClickListener listener;

    public ChristmasAdapter(Context context, LoveStickerPack pack) {
        this.context = context;
        this.pack = pack;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ChristmasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.christmas_item, parent, false);
        return new ChristmasViewHolder(view);
    }

    /**
     * The asset URI comes from each entity's own folder and file name, and is cached with
     * DiskCacheStrategy.ALL. The click handler captures the position passed to this bind.
     */
    @Override
    public void onBindViewHolder(ChristmasViewHolder holder, int position) {
        Glide.with(context)
                .load(StickerPackLoader.getStickerAssetUri(pack.getStickers().get(position).folder, pack.getStickers().get(position).fileName))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field starts null, so setListener must run before the first tap.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Each position below this count is read through getStickers() in onBindViewHolder.
        return pack.stickers.size();
    }

    public void setListener(ChristmasAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    class ChristmasViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ChristmasViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per created holder and reused on every bind.
            imageView = itemView.findViewById(R.id.christmas_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
