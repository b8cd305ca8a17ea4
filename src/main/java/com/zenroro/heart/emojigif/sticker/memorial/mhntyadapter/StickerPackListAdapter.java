/*
 * Binds a list of sticker packs into cards, each showing the pack's name, description, size, cover
 * image, a row of sticker previews and a premium badge, tinted from a fixed palette. The screen
 * must call setImageRowSpec after layout: until then maxPreviews is 0 and no previews are drawn,
 * and itemWidth sets how far apart the previews sit. Taps on a card report its position to the
 * StickerPackClickListener, which must be set before the first tap. Glide loads the previews,
 * while the cover is set directly from its asset URI.
 */
package com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helpers.StickerPackLoader;

import java.util.ArrayList;
import java.util.List;

public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListAdapter.StickerPackListItemViewHolder> {

    private int itemWidth;
    private int maxPreviews;
    private Context context;
    private List<LoveStickerPack> packs;

    ArrayList<Integer> colors;
    private StickerPackClickListener stickerPackClickListener;

    public StickerPackListAdapter(List<LoveStickerPack> packs, Context context) {
        this.packs = packs;
        this.context = context;
        // One tint per pack, taken in turn from the palette.
        int[] palette = {R.color.pack_tint_1, R.color.pack_tint_2, R.color.pack_tint_3};
        colors = new ArrayList<>();
        for (int i = 0; i < packs.size(); i++) {
            // Example: with three tints, packs 0 to 4 get tints 1, 2, 3, 1, 2; the list holds
            // colour resource IDs, not colours.
            colors.add(palette[i % palette.length]);
        }
    }

    public interface StickerPackClickListener {
        void onStickerPackClick(int position);
    }

    public void setStickerPackClickListener(StickerPackClickListener stickerPackClickListener) {
        this.stickerPackClickListener = stickerPackClickListener;
    }

    /**
     * Called by the screen after layout: how many previews fit in a row, and the space between
     * them. Rows are bound again only when either value changes.
     */
    public void setImageRowSpec(int maxPreviews, int itemWidth) {
        if (this.maxPreviews != maxPreviews || this.itemWidth != itemWidth) {
            this.maxPreviews = maxPreviews;
            this.itemWidth = itemWidth;
            // Rebinding every row rebuilds each preview row with the new count and spacing.
            notifyDataSetChanged();
        }
    }

    @Override
    public StickerPackListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_pack_list_item, parent, false);
        return new StickerPackListItemViewHolder(view);
    }

    @Override public void onBindViewHolder(StickerPackListItemViewHolder holder, int position) {
        LoveStickerPack pack = packs.get(position);
        // This local context, taken from the holder's view, serves the size text and inflation;
        // the field serves the tint and Glide.
        Context context = holder.titleText.getContext();
        holder.titleText.setText(pack.name);


        ColorStateList myColorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, colors.get(position)));
        ViewCompat.setBackgroundTintList(holder.tintedLayout, myColorStateList);

        // Formats the pack's total size as a byte count in short form, such as kB or MB.
        holder.sizeText.setText(Formatter.formatShortFileSize(context, pack.getTotalSize()));
        holder.coverImage.setImageURI(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.trayImageFile));
        holder.descriptionText.setText(pack.description);
        // The lambda captures this bind's position.
        holder.rootView.setOnClickListener(view -> onPackClicked(position, view));

        // A recycled holder still holds the previous pack's previews, so they are cleared before
        // new ones are added.
        holder.previewContainer.removeAllViews();
        int numPreviews = Math.min(maxPreviews, pack.getStickers().size());
        for (int p = 0; p < numPreviews; p++) {
            ImageView stickerView =
                    (ImageView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_preview_image, holder.previewContainer, false);
            Glide.with(this.context).load(StickerPackLoader.getStickerAssetUri(pack.identifier, pack.getStickers().get(p).fileName)).into(stickerView);
            // The cast holds because the preview was inflated with previewContainer, a
            // LinearLayout, as parent, which gives it LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerView.getLayoutParams();
            // Example: itemWidth 40 with 4 px left and right margins gives 32, added to the right
            // margin so it becomes 36; the last preview gets no extra gap, and nothing changes
            // when the result is 0 or less.
            int emptySpace = itemWidth - layoutParams.leftMargin - layoutParams.rightMargin;
            if (p != numPreviews - 1 && emptySpace > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + emptySpace,
                        layoutParams.bottomMargin);
                stickerView.setLayoutParams(layoutParams);
            }

            holder.previewContainer.addView(stickerView);
        }

        holder.premiumBadge.setVisibility(
                pack.premium ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    private void onPackClicked(int position, View view) {
        // Needs setStickerPackClickListener to have been called; the field starts null.
        stickerPackClickListener.onStickerPackClick(position);
    }



    public class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        final TextView titleText;
        final TextView descriptionText;
        final TextView sizeText;
        final ImageView coverImage;
        public final LinearLayout previewContainer;
        final ImageView premiumBadge;

        ConstraintLayout tintedLayout;

        StickerPackListItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            descriptionText = rootView.findViewById(R.id.pack_description);
            titleText = rootView.findViewById(R.id.pack_title);
            coverImage = rootView.findViewById(R.id.pack_cover);
            sizeText = rootView.findViewById(R.id.pack_size);
            previewContainer = rootView.findViewById(R.id.pack_preview_container);
            premiumBadge = rootView.findViewById(R.id.pack_badge);
            tintedLayout = rootView.findViewById(R.id.pack_background);
        }
    }

}
