/*
 * Wires eight clickable views of the main screen to HgtbMainActivity. The constructor looks up
 * each view by id in source and stores it in the activity's matching field. It then attaches a
 * listener that passes the click to target.onViewClicked, so the activity tells the views apart by
 * the one it receives. Each view is also kept in a private field here, so unbind can detach its
 * listener later. Construction runs on the UI thread, and unbind works once; a second call throws.
 */
package com.zenroro.heart.emojigif.sticker.memorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

import pl.droidsonroids.gif.GifImageView;

public class HgtbMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HgtbMainActivity target;

  /**
   * This field and the View fields after it keep each clickable view after the activity's own
   * fields are nulled, so unbind can still reach the view to drop its listener.
   */
  private View birthdayStickerView;

  private View loveStickerView;

  private View newyearVideoView;

  private View birthdayGifView;

  private View heareGifView;

  private View emojiGifView;

  private View emojiGif02View;

  private View goodGifView;

  @UiThread
  public HgtbMainActivity_ViewBinding(HgtbMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description when the id is not found
    // in source, so every id below must exist in the inflated layout. castView then checks the
    // view against the class given.
    view = Utils.findRequiredView(source, R.id.birthday_sticker, "field 'birthday_sticker' and method 'onViewClicked'");
    target.birthday_sticker = Utils.castView(view, R.id.birthday_sticker, "field 'birthday_sticker'", ImageView.class);
    birthdayStickerView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_sticker, "field 'love_sticker' and method 'onViewClicked'");
    target.love_sticker = Utils.castView(view, R.id.love_sticker, "field 'love_sticker'", ImageView.class);
    loveStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newyear_video, "field 'newyear_video' and method 'onViewClicked'");
    target.newyear_video = Utils.castView(view, R.id.newyear_video, "field 'newyear_video'", RelativeLayout.class);
    newyearVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_gif, "field 'birthday_gif' and method 'onViewClicked'");
    target.birthday_gif = Utils.castView(view, R.id.birthday_gif, "field 'birthday_gif'", GifImageView.class);
    birthdayGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.heare_gif, "field 'heare_gif' and method 'onViewClicked'");
    target.heare_gif = Utils.castView(view, R.id.heare_gif, "field 'heare_gif'", GifImageView.class);
    heareGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id emoji_gif01 is bound to the field emoji_gif, while every other binding here uses the
    // same name for id and field.
    view = Utils.findRequiredView(source, R.id.emoji_gif01, "field 'emoji_gif' and method 'onViewClicked'");
    target.emoji_gif = Utils.castView(view, R.id.emoji_gif01, "field 'emoji_gif'", GifImageView.class);
    emojiGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_gif02, "field 'emoji_gif02' and method 'onViewClicked'");
    target.emoji_gif02 = Utils.castView(view, R.id.emoji_gif02, "field 'emoji_gif02'", GifImageView.class);
    emojiGif02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good_gif, "field 'good_gif' and method 'onViewClicked'");
    target.good_gif = Utils.castView(view, R.id.good_gif, "field 'good_gif'", GifImageView.class);
    goodGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HgtbMainActivity target = this.target;
    // target is first copied into a local and then the field is cleared, so the lines below can
    // still null the activity's references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday_sticker = null;
    target.love_sticker = null;
    target.newyear_video = null;
    target.birthday_gif = null;
    target.heare_gif = null;
    target.emoji_gif = null;
    target.emoji_gif02 = null;
    target.good_gif = null;

    // Removing each listener cuts the link from the view to the anonymous listener, and through it
    // to the activity.
    birthdayStickerView.setOnClickListener(null);
    birthdayStickerView = null;
    loveStickerView.setOnClickListener(null);
    loveStickerView = null;
    newyearVideoView.setOnClickListener(null);
    newyearVideoView = null;
    birthdayGifView.setOnClickListener(null);
    birthdayGifView = null;
    heareGifView.setOnClickListener(null);
    heareGifView = null;
    emojiGifView.setOnClickListener(null);
    emojiGifView = null;
    emojiGif02View.setOnClickListener(null);
    emojiGif02View = null;
    goodGifView.setOnClickListener(null);
    goodGifView = null;
  }
}
