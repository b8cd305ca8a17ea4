/*
 * Home screen: onCreate binds the tiles, starts LoadStickerPacksTask to fill stickerPacks in the
 * background, plays a bundled video, loads GIF tiles with Glide, and starts the banner and
 * interstitial ad loads. Each tile click picks a fixed index into stickerPacks, sends that pack to
 * one of three detail activities, and then may show the interstitial. The banner is built only
 * after the container's first global layout, so its adaptive width can use a measured width. The
 * interstitial is reloaded after each dismissal, and an isShow preference is true only while a
 * loaded interstitial is waiting.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.ChristmasActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.HeartAllGIFsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys.StickerPackDetailsActivity;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.view.ChristmasVideoView;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import imageoptions.ImageRequestOptions;

import helpers.AdRequestUtils;
import helpers.AdUnitIds;
import helpers.NetworkUtils;
import helpers.PrefsUtils;
import helpers.StickerPackLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HgtbMainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivGifTop, ivChristmas, ivNewYear, ivPackTop, ivGifBottom;
    ImageView ivHeartGif, ivPackBottom;
    RelativeLayout layoutMain;
    private ChristmasVideoView videoView;
    LinearLayout adContainerFallback;
    /**
     * Replaced wholesale by the task's result; it starts empty, so taps before loading finishes do
     * nothing, and it becomes null if loading fails, which every click branch also checks.
     */
    private ArrayList stickerPacks = new ArrayList();
    private LoadStickerPacksTask loadStickerPacksTask;
    private AdManagerAdView bannerAdView;
    private FrameLayout bannerContainer;
    /**
     * The global layout listener is never removed and fires on every layout pass; this flag makes
     * sure only the first pass builds the banner.
     */
    private boolean bannerLoaded = false;
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Counts taps that started an activity; the interstitial is offered at counts 0, 2, 4 and so
     * on, that is on the 1st, 3rd and 5th tap.
     */
    private int interstitialCounter = 0;

    /**
     * Defers loadBannerAd until the container has been laid out, so getBannerAdSize can read a
     * real width instead of 0.
     */
    private void setupBannerAd() {
        Log.d("uuuu", "====createHomeAdxBannerAd=====");
        bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!bannerLoaded) {
                    bannerLoaded = true;
                    loadBannerAd();
                }
            }
        });
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner; for example 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerContainer.getWidth();

        // If the container hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only four of the seven image tiles get a GIF here, each through the same shared request
     * options.
     */
    private void loadHomeImages() {
        Glide.with(this).load(R.drawable.christmas_gif).apply(ImageRequestOptions.DEFAULT_OPTIONS)
                .into(ivChristmas);
        Glide.with(this).load(R.drawable.new_year_gif).apply(ImageRequestOptions.DEFAULT_OPTIONS)
                .into(ivNewYear);
        Glide.with(this).load(R.drawable.heart_gif).apply(ImageRequestOptions.DEFAULT_OPTIONS)
                .into(ivHeartGif);
        Glide.with(this).load(R.drawable.pack_gif).apply(ImageRequestOptions.DEFAULT_OPTIONS)
                .into(ivPackBottom);
    }

    /**
     * Besides the video, this also starts the sticker-pack load, so the pack task begins as soon
     * as onCreate reaches this call.
     */
    private void setupVideo() {
        loadStickerPacksTask = new LoadStickerPacksTask(this);
        loadStickerPacksTask.execute();
        videoView = findViewById(R.id.video_view);
        // An android.resource URI made from the package name and the raw resource id points at the
        // video bundled in the app.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_raw));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; the player is reset and playback stopped.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                videoView.stopPlayback();
                return true;
            }
        });
    }

    /**
     * Skipped when offline; because bannerLoaded is already true by then, no later layout pass
     * retries the banner.
     */
    private void loadBannerAd() {
        if (!NetworkUtils.isConnected(this)) {
            return;
        }

        // Create the banner ad view
        bannerAdView = new AdManagerAdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit));

        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        // Add the view to the container
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAdView);
        // The size is computed after the view joins the container, using the width the container
        // had at its first layout.
        bannerAdView.setAdSizes(getBannerAdSize());


        Bundle extras = new Bundle();
        // Network extra asking the AdMob adapter for a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");

        // Create an ad request.
        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Start loading the ad in the background.
        bannerAdView.loadAd(adRequest);

        // The listener is attached right after loadAd; a load failure or an impression makes the
        // fallback container visible, and nothing here hides it again.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("pppppp", "onAdClicked: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("pppppp", "onAdFailedToLoad: ");
                adContainerFallback.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d("pppppp", "onAdImpression: ");
                adContainerFallback.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("pppppp", "onAdLoaded: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * The counter advances even when no ad is loaded, so a tap on an even count with
     * interstitialAd null uses up that turn; for example, taps 1 and 2 with no ad, then an ad
     * loads, and the next showing comes on tap 3.
     */
    private void showInterstitialIfDue() {
        if (this.interstitialCounter % 2 == 0 && this.interstitialAd != null) {
            this.interstitialAd.show(this);
        }
        this.interstitialCounter++;
    }

    /**
     * Static, and holds the activity only through a WeakReference, so the background load does not
     * keep a destroyed activity alive.
     */
    static class LoadStickerPacksTask extends AsyncTask<Void, Void, Pair<String, ArrayList<LoveStickerPack>>> {
        private WeakReference<HgtbMainActivity> activityRef;

        LoadStickerPacksTask(HgtbMainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs off the main thread via doInBackground. The pair's first element is an error
         * message and the second is the pack list; exactly one of them is non-null.
         */
        protected Pair<String, ArrayList<LoveStickerPack>> loadPacks(Void... voidArr) {
            Context context = this.activityRef.get();
            if (context != null) {

                ArrayList<LoveStickerPack> packs = StickerPackLoader.load(context);
                if (packs.size() != 0) {
                    return new Pair<>(null, packs);
                }
                return new Pair<>("could not find any packs", null);
            }
            return new Pair<>("could not fetch sticker packs", null);
        }

        /**
         * Runs on the main thread via onPostExecute; the message is dropped, only the packs (null
         * on failure) are stored, and nothing happens once the activity has been collected.
         */
        protected void applyResult(Pair<String, ArrayList<LoveStickerPack>> pair) {
            HgtbMainActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.setStickerPacks(pair.second);
            }
        }

        @Override
        protected Pair<String, ArrayList<LoveStickerPack>> doInBackground(Void[] voidArr) {
            return loadPacks(voidArr);
        }

        @Override

        protected void onPostExecute(Pair<String, ArrayList<LoveStickerPack>> pair) {
            applyResult(pair);
        }
    }

    private void setStickerPacks(ArrayList<LoveStickerPack> packs) {
        this.stickerPacks = packs;
    }

    /**
     * setupVideo runs first and starts the pack task, so until it completes every tap finds the
     * empty list and returns.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_main);
        ivGifTop = findViewById(R.id.iv_gif_top);
        ivPackTop = findViewById(R.id.iv_pack_top);
        layoutMain = findViewById(R.id.layout_main);
        ivChristmas = findViewById(R.id.iv_christmas);
        ivGifBottom = findViewById(R.id.iv_gif_bottom);
        ivNewYear = findViewById(R.id.iv_new_year);
        ivHeartGif = findViewById(R.id.iv_heart_gif);
        ivPackBottom = findViewById(R.id.iv_pack_bottom);
        adContainerFallback = findViewById(R.id.ad_container_fallback);
        layoutMain.setOnClickListener(this);
        ivChristmas.setOnClickListener(this);
        ivPackBottom.setOnClickListener(this);
        ivNewYear.setOnClickListener(this);
        ivHeartGif.setOnClickListener(this);
        ivGifTop.setOnClickListener(this);
        ivPackTop.setOnClickListener(this);
        ivGifBottom.setOnClickListener(this);
        setupVideo();
        loadHomeImages();
        setupBannerAd();
        loadInterstitialAd();
    }

    /**
     * Each view maps to a fixed pack index: layout_main 4, iv_pack_bottom 2, iv_christmas 3,
     * iv_new_year 1, iv_heart_gif 0, iv_gif_top 6, iv_pack_top 7, iv_gif_bottom 5. The guards only
     * test for null or empty, so reaching index 7 needs at least eight loaded packs.
     */
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == R.id.layout_main) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                // Each target activity gets its own extra key: happy_type_data for
                // HeartAllGIFsActivity, new_year_gif_2 for ChristmasActivity and WEBP_List for
                // StickerPackDetailsActivity, with the pack cast to Parcelable.
                intent = new Intent(this, HeartAllGIFsActivity.class);
                intent.putExtra("happy_type_data", (Parcelable) this.stickerPacks.get(4));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_pack_bottom) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, ChristmasActivity.class);
                intent.putExtra("new_year_gif_2", (Parcelable) this.stickerPacks.get(2));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_christmas) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, ChristmasActivity.class);
                intent.putExtra("new_year_gif_2", (Parcelable) this.stickerPacks.get(3));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_new_year) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, ChristmasActivity.class);
                intent.putExtra("new_year_gif_2", (Parcelable) this.stickerPacks.get(1));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_heart_gif) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, HeartAllGIFsActivity.class);
                intent.putExtra("happy_type_data", (Parcelable) this.stickerPacks.get(0));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_gif_top) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, StickerPackDetailsActivity.class);
                intent.putExtra("WEBP_List", (Parcelable) this.stickerPacks.get(6));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_pack_top) {
            if (this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
                intent = new Intent(this, StickerPackDetailsActivity.class);
                intent.putExtra("WEBP_List", (Parcelable) this.stickerPacks.get(7));
            } else {
                return;
            }
        } else if (view.getId() == R.id.iv_gif_bottom && this.stickerPacks != null && !this.stickerPacks.isEmpty()) {
            intent = new Intent(this, HeartAllGIFsActivity.class);
            intent.putExtra("happy_type_data", (Parcelable) this.stickerPacks.get(5));
        } else {
            return;
        }
        // Only a tap that reaches startActivity counts toward the interstitial cadence; taps on
        // unloaded packs return earlier and leave the counter unchanged.
        this.startActivity(intent);
        showInterstitialIfDue();
    }

    /**
     * The banner is destroyed before super.onDestroy. Cancelling the task stops AsyncTask from
     * calling onPostExecute, and applyResult would also skip an activity that has been collected.
     */
    public void onDestroy() {
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        super.onDestroy();
        if (this.loadStickerPacksTask != null && !this.loadStickerPacksTask.isCancelled()) {
            this.loadStickerPacksTask.cancel(true);
        }
    }

    /**
     * isShow is cleared first, so it stays false while offline or while a load is pending; only
     * onAdLoaded sets it to true.
     */
    public void loadInterstitialAd() {
        PrefsUtils.putBoolean(this, "isShow", false);
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        // Dropping the previous ad means showInterstitialIfDue sees null until the new load
        // completes.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        String interstitialAdUnitId = AdRequestUtils.resolveAdUnit(AdUnitIds.INTERSTITIAL_AD_UNIT);
        AdManagerInterstitialAd.load(this, interstitialAdUnitId, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd interstitialAd1) {
                PrefsUtils.putBoolean(HgtbMainActivity.this, "isShow", true);
                // The callback parameter has a different name, so this assignment targets the
                // activity's field rather than a local.
                interstitialAd = interstitialAd1;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal is the only path that reloads; after a failed show or a failed
                        // load, interstitialAd stays null and no new load starts until onCreate
                        // runs again.
                        interstitialAd = null;
                        HgtbMainActivity.this.loadInterstitialAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        PrefsUtils.putBoolean(HgtbMainActivity.this, "isShow", false);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                PrefsUtils.putBoolean(HgtbMainActivity.this, "isShow", false);
            }
        });
    }

    /**
     * The banner is paused before super.onPause and resumed after super.onResume, so it only runs
     * while the activity is in the foreground.
     */
    public void onPause() {
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.bannerAdView != null) {
            this.bannerAdView.resume();
        }
    }
}
