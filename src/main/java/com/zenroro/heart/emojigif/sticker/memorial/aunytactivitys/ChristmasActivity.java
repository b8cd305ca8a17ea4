/*
 * Shows the stickers of one pack in a three-column grid and opens the sticker pager when one is
 * tapped. onCreate binds the views, reads the pack from the starting intent and hands it to
 * ChristmasAdapter. The adapter's listener reports a tapped position, and the pager intent carries
 * both the whole pack and that position. The back bar only finishes the screen.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.ChristmasAdapter;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helpers.IntentKeys;

/**
 * The stickers of the pack passed under "new_year_gif_2", in a grid. A tap opens the sticker
 * pager at that sticker.
 */
public class ChristmasActivity extends BaseActivity {
    @BindView(R.id.christmas_gifs)
    RecyclerView mEmojiList;

    @BindView(R.id.relat_all_back)
    RelativeLayout back;

    private LoveStickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmas);
        // Must run after setContentView, because the bound views have to be inflated before
        // ButterKnife can find them.
        ButterKnife.bind(this);
        stickerPack = getIntent().getParcelableExtra("new_year_gif_2");
        ChristmasAdapter adapter = new ChristmasAdapter(this, stickerPack);
        // The pager gets the whole pack plus the index; the tests show index 1 coming back as the
        // one-based counter "2 / 3".
        adapter.setListener(position -> startActivity(new Intent(this, LoveHeartShowStickerActivity.class)
                .putExtra(IntentKeys.EXTRA_STICKER_PACK_DATA, stickerPack)
                .putExtra(IntentKeys.EXTRA_STICKER_POSITION, position)));
        mEmojiList.setLayoutManager(new GridLayoutManager(this, 3));
        mEmojiList.setAdapter(adapter);
    }

    @OnClick(R.id.relat_all_back)
    public void onViewClicked(View view) {
        finish();
    }
}
