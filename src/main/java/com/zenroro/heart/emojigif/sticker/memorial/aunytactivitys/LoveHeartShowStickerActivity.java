/*
 * Shows the stickers of one pack in a swipeable pager, starting at the sticker chosen by the
 * caller, and shares the sticker on screen with another app. onCreate inflates the layout, lets
 * ButterKnife fill the @BindView fields, and builds the pager from the intent's pack and position.
 * It then loads a banner ad when the ad policy allows. Paging keeps folderName and fileName
 * pointed at the visible sticker. A share button, or a granted permission result, copies that
 * sticker's asset to external storage and sends it in an ACTION_SEND intent through FileProvider.
 * The ad view is paused and resumed along with the activity.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;
import com.zenroro.heart.emojigif.sticker.memorial.mhntyadapter.loveHeartShowPagerAdapter;
import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import helper.AdPolicyUtils;
import helpers.IntentKeys;
import helpers.StickerPackLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LoveHeartShowStickerActivity extends BaseActivity {
  public static ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();

  private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  @BindView(R.id.show_sticker_pager)
  ViewPager mShowViewPaper;

  @BindView(R.id.tv_paper_num)
  TextView mPaperNum;

  @BindView(R.id.iv_whatapp)
  ImageView iv_whatapp;

  @BindView(R.id.iv_facebook)
  ImageView iv_facebook;

  @BindView(R.id.iv_message)
  ImageView iv_message;

  @BindView(R.id.iv_more)
  ImageView iv_more;

  @BindView(R.id.rl_showsticker_back)
  RelativeLayout mShowBack;

  /**
   * folderName and fileName name the sticker on the visible page. initViewPager sets them from the
   * start position, onPageSelected updates them, and every share path reads them.
   */
  private String folderName;
  private String fileName;
  private int position;
  private LoveStickerPack stickerPack;
  private AdManagerAdView adView;
  /**
   * These are the alpha and the vertical offset in pixels for a page one full page or more from
   * centre. Pages nearer the centre are blended between these values and full opacity with no
   * shift.
   */
  private float fadeAlpha = 0.6F;
  private float slideDistance = 90.0F;

  /**
   * Fades and lowers neighbouring pages by their distance from centre. position is 0 for the
   * centred page, -1 one page to the left and 1 one page to the right.
   */
  public class AlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
      if (position <= -1.0 || position >= 1.0) {
        view.setAlpha(fadeAlpha);
        view.setTranslationY(slideDistance);
      } else if (position < 1.0) {
        if (position > -1.0 && position <= 0.0) {
          // For position -0.5, alpha = 0.6 + 0.4 * 0.5 = 0.8 and translation = 90 * 0.5 = 45.
          // Pages on either side move down, never up.
          float alpha = fadeAlpha + (1 - fadeAlpha) * (1 - (position * -1));
          float translation = slideDistance * (position * -1);
          view.setAlpha(alpha);
          view.setTranslationY(translation);
        } else if (position < 1.0 && position > 0.0) {
          // Mirrors the left branch, using position itself as the distance; at 0.25, alpha is 0.9
          // and translation is 22.5.
          float alpha = fadeAlpha + (1 - fadeAlpha) * (1 - position);
          float translation = slideDistance * position;
          view.setAlpha(alpha);
          view.setTranslationY(translation);
        }
      }
    }
  }

  private void loadBannerAd() {
    // When ads are disabled, adView stays null, which is why onPause and onResume check it before
    // use.
    if (!AdPolicyUtils.isAdEnabled(this)) {
      return;
    }

    adView = findViewById(R.id.details_banner_ad);
    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
    // The banner is the full screen width and 60 dp high.
    adView.setAdSizes(new AdSize(AdSize.FULL_WIDTH, 60));
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdImpression() {
      }

      @Override
      public void onAdClicked() {
      }

      @Override
      public void onAdClosed() {
      }
    });
    adView.loadAd(adRequest);
  }

  private void initViewPager() {
    // The pack arrives as a Parcelable extra. position defaults to 0 when the extra is absent and
    // must be a valid index into the pack's stickers.
    stickerPack = getIntent().getParcelableExtra(IntentKeys.EXTRA_STICKER_PACK_DATA);
    position = getIntent().getIntExtra(IntentKeys.EXTRA_STICKER_POSITION, 0);
    folderName = stickerPack.getStickers().get(position).folder;
    fileName = stickerPack.getStickers().get(position).fileName;
    // The label is one-based: position 2 in a pack of 10 reads "3 / 10".
    mPaperNum.setText((position + 1) + " / " + stickerPack.getStickers().size());
    ArrayList<ImageView> list = new ArrayList<>();
    for (int i = 0; i < stickerPack.getStickers().size(); i++) {
      ImageView imageView = new ImageView(this);
      if (!isActivityInvalid(LoveHeartShowStickerActivity.this)) {
        // Each page is a new ImageView that Glide fills asynchronously from the sticker's asset
        // URI, so a page can appear before its image has loaded.
        String url = StickerPackLoader.getStickerAssetUri(stickerPack.getStickers().get(i).folder, stickerPack.getStickers().get(i).fileName).toString();
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
        list.add(imageView);
      }
    }
    this.mShowViewPaper.setPageMargin(20);
    // Keeps up to three pages on each side of the current one attached, so neighbouring pages stay
    // drawn while the transformer fades them.
    this.mShowViewPaper.setOffscreenPageLimit(3);
    this.mShowViewPaper.setPageTransformer(false, new AlphaPageTransformer());
    loveHeartShowPagerAdapter adapter = new loveHeartShowPagerAdapter(list);
    this.mShowViewPaper.setAdapter(adapter);
    // The pager jumps to the chosen sticker only after the adapter is set, because selecting an
    // item needs the adapter's pages.
    this.mShowViewPaper.setCurrentItem(position);
    this.mShowViewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        folderName = stickerPack.getStickers().get(position).folder;
        fileName = stickerPack.getStickers().get(position).fileName;
        mPaperNum.setText((position + 1) + " / " + stickerPack.getStickers().size());
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Returns true when the activity is gone or closing, so Glide work is not started against it.
   */
  private boolean isActivityInvalid(Activity activity) {
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  /**
   * A null file, which copyStickerFile returns on failure, ends the share here.
   */
  private void shareSticker(String targetPackage,File stickerFile) {
    if (stickerFile == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    if (!targetPackage.equals("")) {
      intent.setPackage(targetPackage);
    }
    intent.putExtra(Intent.EXTRA_TEXT, "");
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this, getPackageName() + ".provider", stickerFile));
    startActivityForResult(Intent.createChooser(intent, "send..."), 200);
  }

  /**
   * Copies assets/<folder>/<fileName> into the app's external files directory under
   * loveheartsticker/<folder>. Sharing needs a real file for FileProvider. A copy that fails
   * returns null, and nothing is shared.
   */
  public File copyStickerFile(Context context, String folder, String fileName) {
    InputStream is = null;
    try {
      is = context.getResources().getAssets().open(folder + "/" + fileName);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Each asset folder gets its own subdirectory, so stickers with the same fileName in different
    // folders do not overwrite each other.
    File path = new File(context.getExternalFilesDir(null) + "/loveheartsticker/" + folder);
    if (!path.exists()) {
      path.mkdirs();
    }
    File file = new File(path, fileName);
    // An existing file is reused; the FileOutputStream below truncates it and writes it again on
    // every share.
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    FileOutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(file);
      byte[] data = new byte[1024];
      int n = 0;
      // Copies the asset in chunks of up to 1024 bytes until read returns -1 at the end of the
      // asset.
      while ((n = is.read(data)) != -1) {
        outputStream.write(data, 0, n);
      }
      outputStream.flush();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      // Both streams are closed here on every exit path, and an error while closing is ignored.
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e2) {
      }
    }
    return file;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.heart_showsticker_layout);
    // Binding must come before initViewPager, which writes to mPaperNum and mShowViewPaper.
    ButterKnife.bind(this);
    initViewPager();
    loadBannerAd();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (!isActivityInvalid(LoveHeartShowStickerActivity.this)) {
      Glide.with(this).pauseRequests();
    }
  }

  @Override
  public void onPause() {
    if (this.adView != null) {
      this.adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Share only when every requested permission was granted
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }

    File f;
    // Codes 301 to 304 share to the same targets as the buttons in onViewClicked: com.whatsapp,
    // com.facebook.katana, com.facebook.orca, and any app. Any other code shares nothing.
    switch (requestCode)
    {
      case 301:
        f = copyStickerFile(this,folderName,fileName);
        shareSticker("com.whatsapp",f);
        break;
      case 302:
        f = copyStickerFile(this,folderName,fileName);
        shareSticker("com.facebook.katana",f);
        break;
      case 303:
        f = copyStickerFile(this,folderName,fileName);
        shareSticker("com.facebook.orca",f);
        break;
      case 304:
        f = copyStickerFile(this,folderName,fileName);
        shareSticker("",f);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.adView != null) {
      this.adView.resume();
    }
  }

  /**
   * One handler serves all five bound views. Each share button copies the visible sticker's asset
   * before sending it, and the back view only finishes the activity.
   */
  @OnClick({ R.id.rl_showsticker_back,R.id.iv_facebook,R.id.iv_message,R.id.iv_more,R.id.iv_whatapp})
  public void onViewClicked(View view) {
    File f;
    switch (view.getId()){
      case R.id.rl_showsticker_back:
        finish();
        break;
      case R.id.iv_facebook:
        f = copyStickerFile(LoveHeartShowStickerActivity.this,folderName,fileName);
        shareSticker("com.facebook.katana",f);
        break;
      case R.id.iv_message:
        f = copyStickerFile(LoveHeartShowStickerActivity.this,folderName,fileName);
        shareSticker("com.facebook.orca",f);
        break;
      case R.id.iv_more:
        f = copyStickerFile(LoveHeartShowStickerActivity.this,folderName,fileName);
        shareSticker("",f);
        break;
      case R.id.iv_whatapp:
        f = copyStickerFile(LoveHeartShowStickerActivity.this,folderName,fileName);
        shareSticker("com.whatsapp",f);
        break;
    }
  }
}
