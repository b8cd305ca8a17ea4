/*
 * Binds StickerPackDetailsActivity's add button and added label from the given root view, and
 * sends clicks on them, and on the webp_sticker view, to the activity's onViewClicked. unbind may
 * run only once: it nulls the two fields and removes all three listeners.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class StickerPackDetailsActivity_ViewBinding implements Unbinder {
  private StickerPackDetailsActivity target;

  private View viewAddWhatsApp;

  private View viewPackAdd;

  /**
   * The webp_sticker view has no field on the activity, so this is the only reference unbind can
   * use to detach its listener.
   */
  private View viewWebpSticker;

  @UiThread
  public StickerPackDetailsActivity_ViewBinding(final StickerPackDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_whatsapp_btn, "field 'mWeButAdd' and method 'onViewClicked'");
    target.mWeButAdd = Utils.castView(view, R.id.add_whatsapp_btn, "field 'mWeButAdd'", Button.class);
    viewAddWhatsApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_add, "field 'mWePackAdd' and method 'onViewClicked'");
    target.mWePackAdd = Utils.castView(view, R.id.tv_pack_add, "field 'mWePackAdd'", TextView.class);
    viewPackAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up only to attach the click handler; the activity never receives the
    // view itself.
    view = Utils.findRequiredView(source, R.id.webp_sticker, "method 'onViewClicked'");
    viewWebpSticker = view;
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
    // A null target means unbind has already run, so a repeat call throws.
    StickerPackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeButAdd = null;
    target.mWePackAdd = null;

    viewAddWhatsApp.setOnClickListener(null);
    viewAddWhatsApp = null;
    viewPackAdd.setOnClickListener(null);
    viewPackAdd = null;
    viewWebpSticker.setOnClickListener(null);
    viewWebpSticker = null;
  }
}
