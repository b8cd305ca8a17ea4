/*
 * Binds four views of HeartAllGIFsActivity. A RecyclerView and a title TextView are only stored in
 * the activity. The back layout and the privacy ImageView each also get a debounced listener that
 * passes the click to target.onViewClicked. unbind nulls all four activity fields, then detaches
 * both listeners, and throws when called again after a first unbind.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class HeartAllGIFsActivity_ViewBinding implements Unbinder {
  private HeartAllGIFsActivity target;

  private View backView;

  private View privacyBtnView;

  @UiThread
  public HeartAllGIFsActivity_ViewBinding(HeartAllGIFsActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler need no private View field, so they are only looked up by type.
    target.mAllGifsRecyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyall_gifs, "field 'mAllGifsRecyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relat_all_back, "field 'mAllGifsBack' and method 'onViewClicked'");
    target.mAllGifsBack = Utils.castView(view, R.id.relat_all_back, "field 'mAllGifsBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAllGifsName = Utils.findRequiredViewAsType(source, R.id.tv_all_gifs_name, "field 'mAllGifsName'", TextView.class);
    // This view shares onViewClicked with the back view, so the activity must tell the two apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_chr_privacy, "field 'mPrivacyBtn' and method 'onViewClicked'");
    target.mPrivacyBtn = Utils.castView(view, R.id.iv_chr_privacy, "field 'mPrivacyBtn'", ImageView.class);
    privacyBtnView = view;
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
    HeartAllGIFsActivity target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllGifsRecyclerViewList = null;
    target.mAllGifsBack = null;
    target.mAllGifsName = null;
    target.mPrivacyBtn = null;

    // Listeners are cleared through the saved views, because the activity's fields for them were
    // nulled above.
    backView.setOnClickListener(null);
    backView = null;
    privacyBtnView.setOnClickListener(null);
    privacyBtnView = null;
  }
}
