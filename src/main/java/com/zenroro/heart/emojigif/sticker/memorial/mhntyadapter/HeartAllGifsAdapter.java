/*
 * Lists every sticker of one LoveStickerPack as RecyclerView cells from the all_gifs_item layout,
 * with Glide loading each image from an asset URI built by StickerPackLoader. Tapping an image
 * hands the cell's position to the OnItemClickListener set through setListener, which has to be in
 * place before any tap. Holders are created once with their image view found, and each bind loads
 * a new image and swaps in a new click handler.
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

public class HeartAllGifsAdapter extends RecyclerView.Adapter<HeartAllGifsAdapter.HeartAllGifsViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LoveStickerPack pack;
    private OnItemClickListener listener;

    public HeartAllGifsAdapter(Context context, LoveStickerPack pack) {
        this.context = context;
        this.pack = pack;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public HeartAllGifsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent on its own.
        View view = inflater.inflate(R.layout.all_gifs_item, parent, false);
        return new HeartAllGifsViewHolder(view);
    }

    /**
     * Builds the asset URI from each entity's folder and file name and caches it with
     * DiskCacheStrategy.ALL. The tap reports the position captured at this bind.
     */
    @Override
    public void onBindViewHolder(HeartAllGifsViewHolder holder, int position) {
        Glide.with(context)
                .load(StickerPackLoader.getStickerAssetUri(pack.getStickers().get(position).folder, pack.getStickers().get(position).fileName))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is null until setListener is called, so it must be set before a tap
                // arrives.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each position up to this count is resolved through getStickers() when the cell is bound.
        return pack.stickers.size();
    }

    public void setListener(HeartAllGifsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    class HeartAllGifsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public HeartAllGifsViewHolder(View itemView) {
            super(itemView);
            // Found once when the holder is made, so rebinding skips the view lookup.
            imageView = itemView.findViewById(R.id.all_gifs_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
