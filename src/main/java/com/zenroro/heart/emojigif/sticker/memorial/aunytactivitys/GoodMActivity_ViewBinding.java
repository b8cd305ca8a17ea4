/*
 * Binds GoodMActivity's list under the good_gifs id and its back layout under good_all_back. Only
 * the back layout gets a debounced listener, which calls target.onViewClicked. unbind clears both
 * activity fields and that listener, and throws if bindings were already cleared.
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

public class GoodMActivity_ViewBinding implements Unbinder {
  private GoodMActivity target;

  private View backView;

  @UiThread
  public GoodMActivity_ViewBinding(GoodMActivity target, View source) {
    this.target = target;

    View view;
    // This is a plain typed lookup with no listener, so unbind only needs to null the field.
    target.mEmojiList = Utils.findRequiredViewAsType(source, R.id.good_gifs, "field 'mEmojiList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.good_all_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.good_all_back, "field 'back'", RelativeLayout.class);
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
    GoodMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiList = null;
    target.back = null;

    // The private backView reference lets the listener be removed after target.back is nulled.
    backView.setOnClickListener(null);
    backView = null;
  }
}
