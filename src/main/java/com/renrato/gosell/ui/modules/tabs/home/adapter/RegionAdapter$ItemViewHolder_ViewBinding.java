/*
 * Binds the two views of a RegionAdapter.ItemViewHolder. The constructor finds the checkmark image
 * and the name text by id in the row view and assigns them to the holder; if either is missing or
 * has another type, it fails with a message naming the field. unbind nulls both fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class RegionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RegionAdapter.ItemViewHolder target;

  @UiThread
  public RegionAdapter$ItemViewHolder_ViewBinding(RegionAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imgChecked = Utils.findRequiredViewAsType(source, R.id.item_list_region_img_checked, "field 'imgChecked'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.item_list_region_name, "field 'mTxtName'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChecked = null;
    target.mTxtName = null;
  }
}
