/*
 * Builds a focusable bottom popup that previews one sticker and shares it to another app, while
 * the host activity's window is dimmed behind it. The constructor stores the activity, pack and
 * index, and initViews inflates the layout, creates the PopupWindow and wires five buttons to this
 * object. loadPreview then records the sticker's folder and file name and draws it, and show may
 * only be called after construction. A share click copies the asset into app-specific external
 * storage, hands a FileProvider URI to an ACTION_SEND chooser and dismisses the popup. The dismiss
 * listener restores the host window to full alpha.
 */
package com.zenroro.heart.emojigif.sticker.memorial.cvbutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.zenroro.heart.emojigif.sticker.memorial.kuytaqbean.LoveStickerPack;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import imageoptions.ImageRequestOptions;

import helpers.StickerPackLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves as the click listener for the five popup buttons and holds the PopupWindow it creates.
 */
public class PopupWindowUtils extends View implements View.OnClickListener {
    private Activity activity;
    public View contentView;
    ImageView whatsappButton, facebookButton, messengerButton, moreButton, closeButton, previewImage;
    private LoveStickerPack stickerPack;
    private int position;
    /**
     * Created in initViews, so it is non-null once the constructor returns. show, onClick and
     * dismissPopup all rely on that.
     */
    public PopupWindow popupWindow;
    private String folder, fileName;
    private float baseAlpha = 0.6f;
    /**
     * Resting alpha and vertical offset in pixels that AlphaPageTransformer applies to pages one
     * full page or more from the centre.
     */
    private float translationDistance = 90;

    /**
     * Sets the host activity window's alpha, to 0.5 from show and 1.0 from the dismiss listener,
     * and adds FLAG_DIM_BEHIND to that window.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * position must be a valid index into the pack's sticker list. This runs after initViews, so
     * previewImage already exists.
     */
    private void loadPreview() {
        folder = stickerPack.getStickers().get(position).folder;
        fileName = stickerPack.getStickers().get(position).fileName;
        // Glide rejects loads for a destroyed activity, so drawing is skipped once the host is
        // finishing or destroyed.
        if (!isActivityDead(activity)) {
            Glide.with(activity)
                    .load(StickerPackLoader.getStickerAssetUri(stickerPack.getStickers().get(position).folder, stickerPack.getStickers().get(position).fileName))
                    .apply(ImageRequestOptions.DEFAULT_OPTIONS)
                    .into(previewImage);
        }
    }

    private boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void initViews() {
        // The layout is inflated with a null parent, so its root takes the popup's MATCH_PARENT
        // width and WRAP_CONTENT height.
        contentView = LayoutInflater.from(activity).inflate(R.layout.share_popup, null);
        // The last argument makes the popup focusable, so it takes key input such as the back key
        // while it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.
                WRAP_CONTENT, true);
        whatsappButton = contentView.findViewById(R.id.whatsapp_button);
        facebookButton = contentView.findViewById(R.id.facebook_button);
        messengerButton = contentView.findViewById(R.id.messenger_button);
        moreButton = contentView.findViewById(R.id.more_button);
        closeButton = contentView.findViewById(R.id.close_button);
        previewImage = contentView.findViewById(R.id.preview_image);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.popup_animation);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.popup_background));
        popupWindow.setBackgroundDrawable(dw);
        // Every dismissal, whether from a button or otherwise, brings the host window back to full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each share branch copies the asset first, and a null copy makes shareToPackage return
        // without sending anything.
        if (view.getId() == R.id.whatsapp_button) {
            shareToPackage("com.whatsapp", copyAssetToCache(activity, folder, fileName));
        } else if (view.getId() == R.id.facebook_button) {
            shareToPackage("com.facebook.katana", copyAssetToCache(activity, folder, fileName));
        } else if (view.getId() == R.id.messenger_button) {
            shareToPackage("com.facebook.orca", copyAssetToCache(activity, folder, fileName));
        } else if (view.getId() == R.id.more_button) {
            shareToPackage("", copyAssetToCache(activity, folder, fileName));
        } else {
            // Close only dismisses the popup. Any other id returns and leaves the popup open.
            if (view.getId() == R.id.close_button) {
                popupWindow.dismiss();
            }
            return;
        }
        // Reached only after a share branch, and the popup is dismissed even when the copy failed.
        popupWindow.dismiss();
    }

    /**
     * A non-empty pkg limits the intent to one app, while an empty one lets the chooser offer
     * every app that accepts an image share.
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
        // The authority is the host's package name plus ".provider". FileProvider throws
        // IllegalArgumentException unless a provider with that authority covers the file's
        // directory.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider", shared));
        // Started from the host activity, so any result goes to that activity's onActivityResult
        // under request code 200.
        activity.startActivityForResult(Intent.createChooser(shareIntent, "send..."), 200);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Same copy rules as the share activity: existing files are overwritten, errors are printed,
     * and a failed copy returns null.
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
            // Writes only the len bytes filled by each read, so a 1324-byte asset is written as
            // 1024 bytes and then 300 bytes.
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
            // Both streams are closed whether or not the copy succeeded, and an exception from
            // close is ignored.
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

    public void show() {
        //设置背景颜色变暗
        setWindowAlpha(0.5f);
        // Anchors the popup to the first child of the activity's content frame, which exists only
        // after the activity has set its content view.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View mContentView = contentView.getChildAt(0);
        // Places the popup at the bottom, centred horizontally, with no offset.
        popupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The order matters: initViews creates previewImage and the PopupWindow before loadPreview
     * draws into that image.
     */
    public PopupWindowUtils(Activity activity, LoveStickerPack stickerPack, int position) {
        super(activity);
        this.activity = activity;
        this.stickerPack = stickerPack;
        this.position = position;

        initViews();
        loadPreview();
    }

    /**
     * Fades and lowers each ViewPager page by its distance from the centre, using the baseAlpha
     * and translationDistance of the popup held in its field.
     */
    public class AlphaPageTransformer implements ViewPager.PageTransformer {

        PopupWindowUtils popup;

        @Override
        public void transformPage(View page, float position) {
            // Pages one full page or more away on either side rest at baseAlpha and
            // translationDistance.
            if (position <= -1.0f || position >= 1.0f) {
                page.setAlpha(popup.baseAlpha);
                page.setTranslationY(popup.translationDistance);
            } else if (position < 1) {
                if ((position > -1) && (position < 0)) {
                    // Alpha moves linearly from 1 at the centre to baseAlpha one page away. At
                    // position -0.75 this gives 0.6 + 0.4 * 0.25 = 0.7, with an offset of 0.75 *
                    // 90 = 67.5.
                    float factor = popup.baseAlpha + (1 - popup.baseAlpha) * (1 - Math.abs(position));
                    float verticalPosition = Math.abs(position) * popup.translationDistance;
                    page.setAlpha(factor);
                    page.setTranslationY(verticalPosition);
                } else if (position < 1 && (position > 0)) {
                    float factor = popup.baseAlpha + (1 - popup.baseAlpha) * (1 - Math.abs(position));
                    float verticalPosition = Math.abs(position) * popup.translationDistance;
                    page.setAlpha(factor);
                    page.setTranslationY(verticalPosition);
                }
            }
        }
    }
}
