/*
 * Lists the sticker packs passed in the launching intent in a vertical list, with each row showing
 * preview images. On every layout pass, the number of preview columns and the spacing between them
 * are recomputed from the first visible row's width. Tapping a pack opens
 * StickerPackDetailsActivity with that pack, then shows an interstitial ad if one has been set on
 * the public field.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.StickerPackListAdapter;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import java.util.ArrayList;
import java.util.List;

public class StickersListDatasActivity extends BaseActivity {
    @BindView(R.id.sticker_pack_list)
    RecyclerView mListRecyclerView;

    /**
     * This field is public and is only read here; while it is null, showInterstitialAd logs a
     * message instead of showing an ad.
     */
    public AdManagerInterstitialAd interstitialAd;
    public StickerPackListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<LoveStickerPack> stickerPacks;

    private void initViews() {
        // The packs come from the sticker_more_list extra; the click handler later indexes this
        // same list by adapter position.
        stickerPacks =  getIntent().getParcelableArrayListExtra("sticker_more_list");
        setupList(stickerPacks);
        findViewById(R.id.iv_more_back).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void adjustColumns() {
        int desiredImageSize = this.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // One row's preview container supplies the width used for the layout. If no row has been
        // laid out yet, for example before the first layout or on an empty list, nothing changes.
        StickerPackListAdapter.StickerPackListItemViewHolder viewHolder = (StickerPackListAdapter.StickerPackListItemViewHolder) mListRecyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
        if (viewHolder == null) {
            return;
        }
        int widthofRow = viewHolder.previewContainer.getMeasuredWidth();
        // There is at least one column even when the row is narrower than one image. For example,
        // a 1000-pixel row with 180-pixel images gives 5 columns and a gap of (1000 - 5*180) / 4 =
        // 25 pixels; dividing by max(columnCount - 1, 1) avoids division by zero when only one
        // column fits.
        int columnCount = (Math.max(widthofRow / desiredImageSize, 1));

        //Set maximum of 5 images per row
        columnCount = Math.min(5, columnCount);

        // Add padding between the columns.
        int paddingRightBetweenColumns = (widthofRow - columnCount * desiredImageSize) / Math.max(columnCount - 1, 1);
        // The adapter receives both values on every pass, even when they are unchanged.
        adapter.setImageRowSpec(columnCount, paddingRightBetweenColumns);
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    private void setupList(List<LoveStickerPack> content) {
        adapter = new StickerPackListAdapter(content, this);
        mListRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);


        mListRecyclerView.setHasFixedSize(true);
        mListRecyclerView.setNestedScrollingEnabled(false);
        mListRecyclerView.setLayoutManager(layoutManager);
        // The listener is never removed, so adjustColumns runs after each layout of the list.
        mListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustColumns());

        adapter.setStickerPackClickListener(new StickerPackListAdapter.StickerPackClickListener() {
            @Override
            public void onStickerPackClick(int position) {
                Intent intent = new Intent(StickersListDatasActivity.this, StickerPackDetailsActivity.class);
                // content is the same list the adapter was built with, so the clicked position
                // picks the matching pack.
                intent.putExtra("WEBP_List", content.get(position));
                startActivity(intent);
                // The ad is requested only after the detail screen has been started.
                showInterstitialAd();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uipay_sticker_activity_layout);
        ButterKnife.bind(this);
        initViews();
    }
}
