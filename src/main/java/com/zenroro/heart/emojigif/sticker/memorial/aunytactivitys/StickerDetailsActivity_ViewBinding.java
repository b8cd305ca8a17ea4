/*
 * Binds the sticker details layout to StickerDetailsActivity's annotated fields, finding each view
 * by id inside the given root and casting it to the field's type. Three of the views, the back
 * area, the add button and the already-added label, also get click listeners that call the
 * activity's onViewClicked with the clicked view, which switches on its id. unbind may run once:
 * it nulls the five fields and detaches those listeners, and a second call throws because target
 * is already null.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class StickerDetailsActivity_ViewBinding implements Unbinder {
  private StickerDetailsActivity target;

  /**
   * Kept so unbind can still reach the clickable views after it has cleared the activity's own
   * fields.
   */
  private View viewStickerBack;

  private View viewAddToWhatsApp;

  private View viewPackAdded;

  @UiThread
  public StickerDetailsActivity_ViewBinding(final StickerDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears in the exception that is thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.rl_sticker_back, "field 'mLoveHeartBack' and method 'onViewClicked'");
    target.mLoveHeartBack = Utils.castView(view, R.id.rl_sticker_back, "field 'mLoveHeartBack'", RelativeLayout.class);
    viewStickerBack = view;
    // Debouncing ignores a second tap that arrives before the first has been handled, so a double
    // tap cannot, for example, start two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title label and the list are bound without click handlers.
    target.mShowBarName = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_name, "field 'mShowBarName'", TextView.class);
    target.mLoveHeartList = Utils.findRequiredViewAsType(source, R.id.recy_sticker_list, "field 'mLoveHeartList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_to_whatsapp_btn, "field 'mAddToWhatsAppBtn' and method 'onViewClicked'");
    target.mAddToWhatsAppBtn = Utils.castView(view, R.id.add_to_whatsapp_btn, "field 'mAddToWhatsAppBtn'", Button.class);
    viewAddToWhatsApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_added, "field 'alreadyAddedText' and method 'onViewClicked'");
    target.alreadyAddedText = Utils.castView(view, R.id.tv_pack_added, "field 'alreadyAddedText'", TextView.class);
    viewPackAdded = view;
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
    StickerDetailsActivity target = this.target;
    // This guards against a second unbind; target is cleared right after, so the check holds for
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoveHeartBack = null;
    target.mShowBarName = null;
    target.mLoveHeartList = null;
    target.mAddToWhatsAppBtn = null;
    target.alreadyAddedText = null;

    viewStickerBack.setOnClickListener(null);
    viewStickerBack = null;
    viewAddToWhatsApp.setOnClickListener(null);
    viewAddToWhatsApp = null;
    viewPackAdded.setOnClickListener(null);
    viewPackAdded = null;
  }
}
