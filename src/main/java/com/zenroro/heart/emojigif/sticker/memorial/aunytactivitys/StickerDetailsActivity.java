/*
 * Shows one sticker pack, received as a parcelable extra, in a grid whose column count follows the
 * list width, and lets the user add the pack to WhatsApp or open WhatsApp once it is added.
 * onCreate binds the views, reads the pack, sets up the grid and starts a background check of
 * whether the pack is already whitelisted, then loads a banner ad; onResume repeats that check.
 * The check's result switches between the add button and the already-added label, and clicks on
 * those views go to onViewClicked. Adding uses either a chooser or one specific WhatsApp package,
 * depending on which installed app has not yet whitelisted the pack.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenroro.heart.emojigif.sticker.memorial.cvbutils.PopupWindowUtils;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.StickerDetailAdapter;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helper.AdPolicyUtils;
import helpers.WhitelistCheck;
import helpers.IntentKeys;

import java.lang.ref.WeakReference;

public class StickerDetailsActivity extends BaseActivity {
    @BindView(R.id.rl_sticker_back)
    RelativeLayout mLoveHeartBack;
    @BindView(R.id.add_to_whatsapp_btn)
    Button mAddToWhatsAppBtn;
    @BindView(R.id.recy_sticker_list)
    RecyclerView mLoveHeartList;
    @BindView(R.id.tv_top_bar_name)
    TextView mShowBarName;
    @BindView(R.id.tv_pack_added)
    TextView alreadyAddedText;
    private GridLayoutManager layoutManager;
    private StickerDetailAdapter adapter;
    private int spanCount;
    private LoveStickerPack stickerPack;
    private CheckAddedTask checkAddedTask;
    /**
     * This stays null when ads are disabled, because loadBannerAd returns before the lookup.
     */
    private AdManagerAdView adView;
    // Fits as many sticker columns as the list width allows
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The column count is the list's pixel width divided by one sticker's size, using
            // integer division: for example, a 1080-pixel list with a 300-pixel size gives 3
            // columns. This runs on each global layout, and updateSpanCount ignores an unchanged
            // value.
            updateSpanCount(mLoveHeartList.getWidth() /
                    mLoveHeartList.getContext().getResources().
                            getDimensionPixelSize(R.dimen.sticker_details_image_size));
        }
    };

    /**
     * Builds the intent that WhatsApp handles to add a pack. It carries the pack id and name plus
     * the authority of this app's content provider, so the receiving app can query the pack
     * through that provider.
     */
    private Intent createStickerIntent(String identifier, String name) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_ID, identifier);
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_AUTHORITY, "com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider");
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_NAME, name);
        return intent;
    }

    private void loadBannerAd() {

        // When the ad policy disables ads, the view is left untouched and adView stays null.
        if (!AdPolicyUtils.isAdEnabled(this)) {
            return ;
        }

        adView = findViewById(R.id.sticker_banner_ad);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The banner uses the full screen width and a fixed height of 60 dp.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 60);
        adView.setAdSizes(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        adView.loadAd(adRequest);
    }

    private void setupRecyclerView() {
        // The check starts before the grid is built, and its result arrives later on the main
        // thread through onPostExecute.
        checkAddedTask = new CheckAddedTask(this);
        checkAddedTask.execute((stickerPack));
        // Three columns is only a starting value; the layout listener replaces it once the list
        // has a measured width.
        layoutManager = new GridLayoutManager(this, 3);
        mLoveHeartList.setHasFixedSize(true);
        mLoveHeartList.setNestedScrollingEnabled(false);
        mLoveHeartList.setLayoutManager(layoutManager);
        // The listener stays registered, so the span count is rechecked on every layout pass.
        mLoveHeartList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        adapter = new StickerDetailAdapter(this,
                getResources().getDimensionPixelSize(R.dimen.sticker_details_image_size),
                getResources().getDimensionPixelSize(R.dimen.sticker_details_image_padding), stickerPack);
        mLoveHeartList.setAdapter(adapter);
        adapter.setStickerClickListener(new StickerDetailAdapter.StickerClickListener() {
            @Override
            public void onStickerClick(int position) {

                // Tapping a sticker opens a popup for that position within the same pack.
                PopupWindowUtils utils = new PopupWindowUtils(StickerDetailsActivity.this, stickerPack, position);
                utils.show();
            }
        });
    }

    private void readStickerPack() {
        // Every later step reads this pack, so the launching intent must supply it under the
        // sticker_data key.
        stickerPack= getIntent().getParcelableExtra("sticker_data");
    }

    private void addViaChooser(String identifier, String name) {
        Intent intent = createStickerIntent(identifier, name);
        try {
            // Lets the user pick among the apps that handle the action; if none does, the
            // exception is swallowed and nothing is shown. Request code 200 is the same one
            // addToPackage uses.
            startActivityForResult(Intent.createChooser(intent, "Add to WhatsApp"), 200);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void addToPackage(String identifier, String name, String packageName) {
        Intent intent = createStickerIntent(identifier, name);
        // Restricting the intent to one package sends the request straight to that WhatsApp app
        // without a chooser.
        intent.setPackage(packageName);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void updateSpanCount(int count) {
        // Only a changed count triggers a relayout, which keeps repeated layout callbacks from
        // rebinding every item.
        if (spanCount != count) {
            layoutManager.setSpanCount(count);
            spanCount = count;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.add_to_whatsapp_btn, R.id.rl_sticker_back, R.id.tv_pack_added})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_to_whatsapp_btn:
                // Hands off to the whitelist-aware add logic in addStickerPack.
                addStickerPack(stickerPack.identifier, stickerPack.name);
                break;
            case R.id.rl_sticker_back:
                finish();
                break;
            case R.id.tv_pack_added:
                // Opening WhatsApp targets only the consumer app; when it is absent the click does
                // nothing, even if the business app is installed.
                if (!WhitelistCheck.isConsumerWhatsAppInstalled(getPackageManager())) {
                    return;
                }
                Intent i = getPackageManager().getLaunchIntentForPackage(IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME);
                startActivity(i);
                break;
        }
    }

    private void updateAddedState(Boolean added) {
        // Exactly one of the two views is visible: the label once the pack is added, and the
        // button otherwise.
        if (added) {
            mAddToWhatsAppBtn.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            mAddToWhatsAppBtn.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * The class is static and holds only a weak reference, so a pending check does not keep a
     * closed activity in memory. If the activity has been collected, the check returns false and
     * the UI update is skipped.
     */
    static class CheckAddedTask extends AsyncTask<LoveStickerPack, Void, Boolean> {

        private final WeakReference<StickerDetailsActivity> activityRef;

        CheckAddedTask(StickerDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(LoveStickerPack... contents) {

            LoveStickerPack content = contents[0];

            StickerDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return Boolean.FALSE;
            }

            // This runs on a background thread, and only the boolean result crosses back to the
            // UI.
            return WhitelistCheck.isStickerPackWhitelisted(activity, content.identifier);
        }

        @Override
        protected void onPostExecute(Boolean added) {

            // Now back on the main thread; the activity is looked up again because it may have
            // been collected while the check ran.
            StickerDetailsActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateAddedState(added);
            }

        }
    }

    /**
     * If neither WhatsApp app is installed, it shows a toast. If the pack is whitelisted in
     * neither app, it opens a chooser. If it is whitelisted only in the business app, it targets
     * the consumer app; if only in the consumer app, it targets the business app. If it is
     * whitelisted in both, it does nothing. Any exception from these checks shows the same toast.
     */
    protected void addStickerPack(String identifier, String name) {
        try {
            if (!WhitelistCheck.isConsumerWhatsAppInstalled(getPackageManager()) && !WhitelistCheck.isBusinessWhatsAppInstalled(getPackageManager())) {
                Toast.makeText(this, "You don't have WhatsApp apps", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean whitelistedInWhatsApp = WhitelistCheck.isWhitelistedInConsumerWhatsApp(this, identifier);
            boolean whitelistedInBusiness = WhitelistCheck.isWhitelistedInBusinessWhatsApp(this,identifier);
            if (!whitelistedInWhatsApp && !whitelistedInBusiness) {
                addViaChooser(identifier, name);
            } else {
                if (!whitelistedInWhatsApp) {
                    addToPackage(identifier, name, IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME);
                    return;
                }
                if (!whitelistedInBusiness) {
                    addToPackage(identifier, name, IntentKeys.BUSINESS_WHATSAPP_PACKAGE_NAME);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "You don't have WhatsApp apps", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(R.layout.sticker_details_activity);
        ButterKnife.bind(this);
        // The pack must be read before setupRecyclerView passes it to the check task and the
        // adapter.
        readStickerPack();
        setupRecyclerView();
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume lets the added state reflect a pack that was added in
        // WhatsApp while this screen was in the background. On first start, this runs right after
        // the check already started in setupRecyclerView.
        checkAddedTask = new CheckAddedTask(this);
        checkAddedTask.execute(stickerPack);
    }
}
