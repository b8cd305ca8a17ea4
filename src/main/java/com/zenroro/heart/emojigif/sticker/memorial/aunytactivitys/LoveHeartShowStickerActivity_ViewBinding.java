/*
 * Looks up the sticker-showing activity's views inside a given root view, stores them in the
 * activity's fields, and wires five of them so that a click calls the activity's onViewClicked
 * with the clicked view. The constructor does all of the binding at once on the UI thread. unbind
 * reverses it: it sets the activity's fields to null and removes the click listeners. unbind may
 * run only once per binding, because it clears the stored target and throws if it finds it already
 * cleared.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class LoveHeartShowStickerActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LoveHeartShowStickerActivity target;

  /**
   * The clickable views are kept here as well as in the activity, because unbind nulls the
   * activity's fields before it needs these views to detach their listeners.
   */
  private View viewWhatapp;

  private View viewFacebook;

  private View viewMessage;

  private View viewMore;

  private View viewShowBack;

  @UiThread
  public LoveHeartShowStickerActivity_ViewBinding(final LoveHeartShowStickerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the field text, when the id is
    // absent from source, so a layout that lacks any of these views fails at bind time rather than
    // on first use.
    target.mShowViewPaper = Utils.findRequiredViewAsType(source, R.id.show_sticker_pager, "field 'mShowViewPaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_whatapp, "field 'iv_whatapp' and method 'onViewClicked'");
    target.iv_whatapp = Utils.castView(view, R.id.iv_whatapp, "field 'iv_whatapp'", ImageView.class);
    viewWhatapp = view;
    // ButterKnife's debouncing listener ignores taps that arrive before the main thread has
    // finished handling an accepted one, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'iv_facebook' and method 'onViewClicked'");
    target.iv_facebook = Utils.castView(view, R.id.iv_facebook, "field 'iv_facebook'", ImageView.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onViewClicked'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClicked'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_showsticker_back, "field 'mShowBack' and method 'onViewClicked'");
    target.mShowBack = Utils.castView(view, R.id.rl_showsticker_back, "field 'mShowBack'", RelativeLayout.class);
    viewShowBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The page-number label is only stored and gets no click handler.
    target.mPaperNum = Utils.findRequiredViewAsType(source, R.id.tv_paper_num, "field 'mPaperNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveHeartShowStickerActivity target = this.target;
    // target is cleared before the fields are nulled, so every later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowViewPaper = null;
    target.iv_whatapp = null;
    target.iv_facebook = null;
    target.iv_message = null;
    target.iv_more = null;
    target.mShowBack = null;
    target.mPaperNum = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which in turn
    // reference the activity.
    viewWhatapp.setOnClickListener(null);
    viewWhatapp = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewShowBack.setOnClickListener(null);
    viewShowBack = null;
  }
}
