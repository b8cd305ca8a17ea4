/*
 * Binds ChristmasActivity's sticker list and back button. The list is only looked up and stored,
 * while the back view also gets a debounced click listener that calls target.onViewClicked. unbind
 * nulls both activity fields and detaches that listener, and it throws if called a second time.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class ChristmasActivity_ViewBinding implements Unbinder {
  private ChristmasActivity target;

  private View backView;

  @UiThread
  public ChristmasActivity_ViewBinding(ChristmasActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; the list takes no click
    // handler, so no View field is kept for it.
    target.mEmojiList = Utils.findRequiredViewAsType(source, R.id.christmas_gifs, "field 'mEmojiList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relat_all_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.relat_all_back, "field 'back'", RelativeLayout.class);
    backView = view;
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
    ChristmasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiList = null;
    target.back = null;

    // backView is kept separately because target.back has already been nulled above.
    backView.setOnClickListener(null);
    backView = null;
  }
}
