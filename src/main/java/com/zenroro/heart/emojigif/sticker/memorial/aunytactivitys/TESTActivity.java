/*
 * Shows one sticker of a pack in a bottom-anchored, full-width window and lets the user send it to
 * another app. onCreate reads the pack and the sticker index from the launching intent and makes
 * this activity the click listener of every control. loadPreview then records the sticker's asset
 * folder and file name and draws it. A share click copies that asset into app-specific external
 * storage through copyAssetToCache, and shareToPackage wraps the copy's FileProvider URI in an
 * ACTION_SEND chooser. The activity finishes after any share click and after a click on the close
 * button or the action view.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import imageoptions.ImageRequestOptions;

import helpers.IntentKeys;
import helpers.StickerPackLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as the single click listener for all six clickable views, and onClick tells them apart by
 * view id.
 */
public class TESTActivity extends BaseActivity implements View.OnClickListener {
    ImageView whatsappButton, facebookButton, messengerButton, moreButton, closeButton, previewImage;
    private LoveStickerPack stickerPack;
    private int position;
    /**
     * Set by loadPreview and read by onClick, so a share relies on loadPreview having run in
     * onCreate.
     */
    private String folder, fileName;
    /**
     * Resting alpha and vertical offset in pixels that AlphaPageTransformer applies to pages one
     * full page or more from the centre.
     */
    private float baseAlpha = 0.6f;
    private float translationDistance = 90;
    View actionView;

    /**
     * position must be a valid index into the pack's sticker list, because every get(position)
     * here depends on it.
     */
    private void loadPreview() {
        folder = stickerPack.getStickers().get(position).folder;
        fileName = stickerPack.getStickers().get(position).fileName;
        // Glide rejects loads for a destroyed activity, so drawing is skipped once the activity is
        // finishing or destroyed.
        if (!isActivityDead(TESTActivity.this)) {
            Glide.with(TESTActivity.this)
                    .load(StickerPackLoader.getStickerAssetUri(stickerPack.getStickers().get(position).folder, stickerPack.getStickers().get(position).fileName))
                    .apply(ImageRequestOptions.DEFAULT_OPTIONS)
                    .into(previewImage);
        }
    }

    /**
     * Returns true for a null activity, as well as for one that is finishing or destroyed.
     */
    private boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the window the full screen width while its height follows the content.
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        setContentView(R.layout.share_activity);
        Window window = getWindow();
        // Asks the window to receive ACTION_OUTSIDE events for touches that land outside it.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Anchors the window to the bottom edge at full width, with its height wrapping the
        // content.
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popup_background)));

        // The pack arrives as a Parcelable extra, and position defaults to 0 when its extra is
        // missing.
        stickerPack = getIntent().getParcelableExtra(IntentKeys.EXTRA_STICKER_PACK_DATA);
        position = getIntent().getIntExtra(IntentKeys.EXTRA_STICKER_POSITION, 0);
        whatsappButton = findViewById(R.id.whatsapp_button);
        facebookButton = findViewById(R.id.facebook_button);
        messengerButton = findViewById(R.id.messenger_button);
        moreButton = findViewById(R.id.more_button);
        closeButton = findViewById(R.id.close_button);
        previewImage = findViewById(R.id.preview_image);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Must come after the findViewById calls, since it draws into previewImage.
        loadPreview();

        // Clicks on this view also end the activity, because onClick falls through to finish for
        // its id.
        actionView = findViewById(R.id.action_view);
        actionView.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Each share branch copies the asset first. A null copy makes shareToPackage return
        // without sending, but the activity still finishes.
        if (view.getId() == R.id.whatsapp_button) {
            shareToPackage("com.whatsapp", copyAssetToCache(TESTActivity.this, folder, fileName));
        } else if (view.getId() == R.id.facebook_button) {
            shareToPackage("com.facebook.katana", copyAssetToCache(TESTActivity.this, folder, fileName));
        } else if (view.getId() == R.id.messenger_button) {
            shareToPackage("com.facebook.orca", copyAssetToCache(TESTActivity.this, folder, fileName));
        } else if (view.getId() == R.id.more_button) {
            // An empty package sets no target app, so the chooser offers every app that accepts an
            // image share.
            shareToPackage("", copyAssetToCache(TESTActivity.this, folder, fileName));
        } else if (view.getId() != R.id.close_button && view.getId() != R.id.action_view) {
            return;
        }
        finish();
    }

    /**
     * A non-empty pkg limits the intent to that one app, and a null file ends the method before
     * any intent is built.
     */
    private void shareToPackage(String pkg, File shared) {
        if (shared == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!pkg.equals(""))
            shareIntent.setPackage(pkg);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.setType("image/*");
        // The authority is this app's package name plus ".provider". FileProvider throws
        // IllegalArgumentException unless a provider with that authority covers the file's
        // directory.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TESTActivity.this,
                TESTActivity.this.getPackageName() + ".provider", shared));
        // Started from this activity, so any result comes back to its onActivityResult under
        // request code 200.
        TESTActivity.this.startActivityForResult(Intent.createChooser(shareIntent, "send..."), 200);
    }

    /**
     * Copies assets/<folder>/<name> to <external files dir>/loveheartsticker/<folder>/<name> in
     * 1024-byte chunks. An existing file is overwritten, because FileOutputStream truncates.
     * Errors are printed, and a failed copy returns null: nothing is shared.
     */
    public File copyAssetToCache(Context context, String folder, String name) {
        InputStream inputStream = null;
        try {
            // The asset path is relative to the assets root: folder "hearts" with name "a.webp"
            // opens hearts/a.webp.
            inputStream = context.getResources().getAssets().open(folder + "/" + name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dest = String.valueOf(context.getExternalFilesDir(null));
        File destFolder = new File(dest + "/loveheartsticker/" + folder);
        // mkdirs also creates every missing parent directory of the destination.
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        File destFile = new File(destFolder, name);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream. Only len bytes of each read are written,
            // so a 1324-byte asset is written as one 1024-byte chunk and then one 300-byte chunk.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return destFile;
    }

    /**
     * Fades and lowers each ViewPager page by its distance from the centre, using the baseAlpha
     * and translationDistance of the activity held in its field.
     */
    public class AlphaPageTransformer implements ViewPager.PageTransformer {

        TESTActivity activity;

        @Override
        public void transformPage(View page, float position) {
            // Pages one full page or more away on either side rest at baseAlpha and
            // translationDistance.
            if (position <= -1.0f || position >= 1.0f) {
                page.setAlpha(activity.baseAlpha);
                page.setTranslationY(activity.translationDistance);
            } else if (position < 1) {
                if ((position > -1) && (position < 0)) {
                    // Alpha moves linearly from 1 at the centre to baseAlpha one page away. At
                    // position -0.5 this gives 0.6 + 0.4 * 0.5 = 0.8, with an offset of 0.5 * 90 =
                    // 45.
                    float factor = activity.baseAlpha + (1 - activity.baseAlpha) * (1 - Math.abs(position));
                    float verticalPosition = Math.abs(position) * activity.translationDistance;
                    page.setAlpha(factor);
                    page.setTranslationY(verticalPosition);
                } else if (position < 1 && (position > 0)) {
                    float factor = activity.baseAlpha + (1 - activity.baseAlpha) * (1 - Math.abs(position));
                    float verticalPosition = Math.abs(position) * activity.translationDistance;
                    page.setAlpha(factor);
                    page.setTranslationY(verticalPosition);
                }
            }
        }
    }

}
