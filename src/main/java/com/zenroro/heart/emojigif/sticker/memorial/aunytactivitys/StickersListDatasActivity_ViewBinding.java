/*
 * Binds StickersListDatasActivity's pack list view from the given root, throwing if the id is
 * missing. unbind clears that field once, and a second unbind throws because the target is already
 * null.
 */
package com.zenroro.heart.emojigif.sticker.memorial.aunytactivitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.heart.emojigif.sticker.wastickerapp.R;

public class StickersListDatasActivity_ViewBinding implements Unbinder {
  private StickersListDatasActivity target;

  @UiThread
  public StickersListDatasActivity_ViewBinding(StickersListDatasActivity target, View source) {
    this.target = target;

    target.mListRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_pack_list, "field 'mListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersListDatasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecyclerView = null;
  }
}
