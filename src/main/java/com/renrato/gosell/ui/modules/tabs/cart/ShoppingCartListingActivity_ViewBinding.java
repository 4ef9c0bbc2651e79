/*
 * Finds action_bar_home_root in the activity window and assigns it to rlRootView, then sets it to
 * null on unbind. A second unbind throws because target is already null.
 */
package com.renrato.gosell.ui.modules.tabs.cart;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ShoppingCartListingActivity_ViewBinding implements Unbinder {
  private ShoppingCartListingActivity target;

  public ShoppingCartListingActivity_ViewBinding(ShoppingCartListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartListingActivity_ViewBinding(ShoppingCartListingActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RelativeLayout.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.action_bar_home_root, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
  }
}
