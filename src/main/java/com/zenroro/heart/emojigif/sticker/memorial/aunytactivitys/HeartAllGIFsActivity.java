/*
 * Lists one pack's stickers in a three-column grid beneath the pack's name and opens the sticker
 * pager at the tapped sticker. onCreate reads the pack from the intent, shows its name and passes
 * the pack to HeartAllGifsAdapter. That adapter's listener builds the pager intent from the kept
 * pack and the tapped position. onViewClicked shares the pack field with onCreate, so the privacy
 * link is read from it at click time.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.HeartAllGifsAdapter;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helpers.IntentKeys;

/**
 * The stickers of the pack passed under "happy_type_data", in a grid under the pack's name. A tap
 * opens the sticker pager at that sticker; the privacy button opens the pack's privacy policy.
 */
public class HeartAllGIFsActivity extends BaseActivity {
    @BindView(R.id.recyall_gifs)
    RecyclerView mAllGifsRecyclerViewList;

    @BindView(R.id.relat_all_back)
    RelativeLayout mAllGifsBack;

    @BindView(R.id.tv_all_gifs_name)
    TextView mAllGifsName;

    @BindView(R.id.iv_chr_privacy)
    ImageView mPrivacyBtn;

    private LoveStickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_all_gifs);
        ButterKnife.bind(this);
        stickerPack = getIntent().getParcelableExtra("happy_type_data");
        // The pack must arrive under this key, because its name is read at once; a missing extra
        // stops onCreate with a NullPointerException.
        mAllGifsName.setText(stickerPack.name);
        HeartAllGifsAdapter adapter = new HeartAllGifsAdapter(this, stickerPack);
        adapter.setListener(position -> startActivity(new Intent(this, LoveHeartShowStickerActivity.class)
                .putExtra(IntentKeys.EXTRA_STICKER_PACK_DATA, stickerPack)
                .putExtra(IntentKeys.EXTRA_STICKER_POSITION, position)));
        mAllGifsRecyclerViewList.setLayoutManager(new GridLayoutManager(this, 3));
        mAllGifsRecyclerViewList.setAdapter(adapter);
    }

    @OnClick({R.id.relat_all_back, R.id.iv_chr_privacy})
    public void onViewClicked(View view) {
        // One handler serves both bound ids, and the id of the clicked view picks the action.
        switch (view.getId()) {
            case R.id.relat_all_back:
                finish();
                break;
            case R.id.iv_chr_privacy:
                // ACTION_VIEW starts whatever activity the system resolves for the parsed link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stickerPack.privacyPolicyWebsite)));
                break;
        }
    }
}
