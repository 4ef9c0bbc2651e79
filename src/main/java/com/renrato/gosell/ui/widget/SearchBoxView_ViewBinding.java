/*
 * Binds SearchBoxView's child views by id and clears them again in unbind. The two-argument
 * constructor looks up each required view in source and assigns it to the target, checked against
 * the field's type where one is given. The single-argument form uses the target view itself as the
 * source. unbind nulls every bound field and throws IllegalStateException on a second call.
 */
package com.renrato.gosell.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class SearchBoxView_ViewBinding implements Unbinder {
  private SearchBoxView target;

  public SearchBoxView_ViewBinding(SearchBoxView target) {
    this(target, target);
  }

  public SearchBoxView_ViewBinding(SearchBoxView target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, with the field name in the message.
    target.mBeecowSearchBar = Utils.findRequiredViewAsType(source, R.id.search_box_beecow_search_bar, "field 'mBeecowSearchBar'", GoSellSearchBar.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.search_box_btn_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnProfile = Utils.findRequiredViewAsType(source, R.id.search_box_btn_profile, "field 'mBtnProfile'", ImageCardView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.search_box_empty_view, "field 'emptyView'");
    target.mNotificationGroup = Utils.findRequiredViewAsType(source, R.id.search_box_notification_group, "field 'mNotificationGroup'", RelativeLayout.class);
    target.mNotifNumber = Utils.findRequiredView(source, R.id.search_box_notification_number, "field 'mNotifNumber'");
  }

  @Override
  public void unbind() {
    SearchBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the exception above.
    this.target = null;

    target.mBeecowSearchBar = null;
    target.mBtnBack = null;
    target.mBtnProfile = null;
    target.emptyView = null;
    target.mNotificationGroup = null;
    target.mNotifNumber = null;
  }
}
