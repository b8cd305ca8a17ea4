/*
 * Shows the stickers of one pack, passed in the intent extra WEBP_List, in a grid and lets the
 * user add the pack to WhatsApp. A PackCheckTask asks WhitelistCheck in the background whether the
 * pack is already added, then shows either the add button or the added label. That task is started
 * in setupRecycler and on every onResume, and cancelled in onPause. The grid's column count
 * follows the list width on each layout pass. The add button sends WhatsApp's enable-sticker-pack
 * intent naming this app's provider authority, either to one WhatsApp package or through a
 * chooser.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.zenroro.heart.emojigif.sticker.memorial.cvbutils.PopupWindowUtils;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.StickerPreviewAdapter;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helpers.IntentKeys;
import helpers.WhitelistCheck;

import java.lang.ref.WeakReference;

public class StickerPackDetailsActivity extends BaseActivity implements View.OnClickListener {
    Button addButton;
    TextView addedText;
    public AdManagerInterstitialAd interstitialAd;
    private LoveStickerPack stickerPack;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private StickerPreviewAdapter adapter;
    private int spanCount;

    private PackCheckTask checkTask;


    /**
     * When true, the next preview tap opens TESTActivity at that position, shows the interstitial
     * and clears the flag; otherwise a tap shows a popup.
     */
    private boolean adPending = false;
    /**
     * Recomputes the column count as list width divided by preview size using integer division;
     * for example, 1080 px over 250 px gives 4. It fires on every layout pass, so updateSpanCount
     * ignores unchanged values.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            updateSpanCount(recyclerView.getWidth() / recyclerView.getContext()
                .getResources().getDimensionPixelSize(R.dimen.sticker_preview_size));
        }
    };

    /**
     * The authority is the one LoveHeartEmojiStickerContentProvider is registered under, so
     * WhatsApp can query that provider for the pack whose identifier is passed here.
     */
    private Intent createWhatsAppIntent(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_ID, identifier);
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_AUTHORITY, "com.zenroro.heart.emojigif.sticker.wastickerapp.LoveHeartEmojiStickerContentProvider");
        intent.putExtra(IntentKeys.EXTRA_STICKER_PACK_NAME, stickerPackName);
        return intent;
    }

    /**
     * Requires bindViews to have set stickerPack and recyclerView first. The grid starts with 4
     * columns until the first layout pass replaces the count, and the adapter is created only
     * once.
     */
    private void setupRecycler() {
        this.checkTask = new PackCheckTask(this);
        checkTask.execute(stickerPack);

        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (adapter == null) {
            adapter = new StickerPreviewAdapter(this, stickerPack);
            recyclerView.setAdapter(adapter);
        }

        adapter.setClickListener(new StickerPreviewAdapter.PreviewClickListener() {
            @Override public void onClick(int position) {

                if (adPending) {
                    startActivity(new Intent(StickerPackDetailsActivity.this,
                        TESTActivity.class).putExtra(IntentKeys.EXTRA_STICKER_PACK_DATA, stickerPack).
                        putExtra(IntentKeys.EXTRA_STICKER_POSITION, position));
                    overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
                    showInterstitialAd();
                    adPending = false;
                } else {


                    PopupWindowUtils popupWindowUtils = new PopupWindowUtils(StickerPackDetailsActivity.this,
                        stickerPack, position);
                    popupWindowUtils.show();

                }
            }

        });
    }


    /**
     * Holds the activity weakly so a pending check does not keep a closed activity alive. If the
     * activity has been collected, the check reports false and the UI update is skipped.
     */
    private static class PackCheckTask extends AsyncTask<LoveStickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        protected Boolean checkAdded(LoveStickerPack... stickerPacks) {
            LoveStickerPack pack = stickerPacks[0];
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return Boolean.FALSE;
            }
            return WhitelistCheck.isStickerPackWhitelisted(activity, pack.identifier);
        }

        protected void showAddedState(Boolean added) {
            StickerPackDetailsActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateAddedState(added);
            }
        }

        PackCheckTask(StickerPackDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(LoveStickerPack... stickerPacks) {
            // Only the first pack passed to execute is checked.
            return this.checkAdded(stickerPacks);
        }

        @Override
        protected void onPostExecute(Boolean added) {
            this.showAddedState(added);
        }
    }

    private void bindViews() {
        addButton = findViewById(R.id.add_button);
        addedText = findViewById(R.id.added_text);
        addedText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        stickerPack = getIntent().getParcelableExtra("WEBP_List");
        recyclerView = findViewById(R.id.sticker_list);
    }

    /**
     * Lets the user pick which app handles the intent; if none can, the exception is ignored and
     * nothing happens. It uses the same request code, 200, as launchWhatsAppPackage.
     */
    private void launchChooser(String identifier, String stickerPackName) {
        Intent intent = this.createWhatsAppIntent(identifier, stickerPackName);

        try {
            startActivityForResult(Intent.createChooser(intent, "Add to WhatsApp"), 200);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Sends the intent to one WhatsApp package directly; if that package cannot handle it, the
     * exception is ignored.
     */
    private void launchWhatsAppPackage(String identifier, String stickerPackName, String whatsAppPackage) {
        Intent intent = this.createWhatsAppIntent(identifier, stickerPackName);
        intent.setPackage(whatsAppPackage);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException ignored) {
        }
    }


    /**
     * Skips the work when the count is unchanged, so repeated layout passes do not refresh the
     * adapter each time.
     */
    private void updateSpanCount(int newSpanCount) {
        if (spanCount != newSpanCount) {
            layoutManager.setSpanCount(newSpanCount);
            spanCount = newSpanCount;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when no ad has been assigned to interstitialAd.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(StickerPackDetailsActivity.this);
        }
    }


    /**
     * After each call, exactly one of addButton and addedText is visible.
     */
    private void updateAddedState(Boolean isAdded) {

        if (isAdded) {
            addButton.setVisibility(View.GONE);
            addedText.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            addedText.setVisibility(View.GONE);

        }
    }

    /**
     * Whitelisted in one app only: that app's counterpart is targeted. Whitelisted in neither: a
     * chooser is shown. Whitelisted in both: nothing is launched. Any exception shows the same toast as a missing WhatsApp.
     */
    protected void addStickerPack(String identifier, String stickerPackName) {
        try {
            // Either package being installed is enough to go on.
            if (!(WhitelistCheck.isConsumerWhatsAppInstalled(getPackageManager()) || WhitelistCheck.isBusinessWhatsAppInstalled(getPackageManager()))) {
                Toast.makeText(StickerPackDetailsActivity.this, "You don't have WhatsApp apps", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean whitelistedInWhatsApp = WhitelistCheck.isWhitelistedInConsumerWhatsApp(this, identifier);
            boolean whitelistedInBusiness = WhitelistCheck.isWhitelistedInBusinessWhatsApp(this, identifier);

            if (whitelistedInWhatsApp || whitelistedInBusiness) {
                if (!whitelistedInWhatsApp) {
                    launchWhatsAppPackage(identifier, stickerPackName, IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME);
                } else if (!whitelistedInBusiness) {
                    launchWhatsAppPackage(identifier, stickerPackName, IntentKeys.BUSINESS_WHATSAPP_PACKAGE_NAME);
                }
            } else {
                launchChooser(identifier, stickerPackName);
            }
        } catch (Exception e) {
            Toast.makeText(StickerPackDetailsActivity.this, "You don't have WhatsApp apps", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * The added label opens only consumer WhatsApp; when that app is not installed, even if
     * Business is, the tap does nothing.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        } else if (view.getId() == R.id.add_button) {
            addStickerPack(stickerPack.identifier, stickerPack.name);

        } else {
            if (view.getId() == R.id.added_text) {
                if (!WhitelistCheck.isConsumerWhatsAppInstalled(getPackageManager())) {
                    return;
                }
                startActivity(getPackageManager().getLaunchIntentForPackage(IntentKeys.CONSUMER_WHATSAPP_PACKAGE_NAME));
            }
        }
    }

    /**
     * setContentView must come first so bindViews can find the views. bindViews must run before
     * setupRecycler, which uses stickerPack and recyclerView.
     */
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker_pack_details);
        bindViews();
        setupRecycler();

    }


    @Override protected void onPause() {
        super.onPause();
        // cancel(true) may interrupt the background check, and a cancelled AsyncTask skips
        // onPostExecute, so the views are not changed while the activity is paused.
        if (checkTask != null && !checkTask.isCancelled()) {
            checkTask.cancel(true);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // A new task is needed because an AsyncTask instance runs only once. Running it on each
        // resume refreshes the added state after the user returns from WhatsApp.
        this.checkTask = new PackCheckTask(this);
        checkTask.execute(stickerPack);
    }
}
