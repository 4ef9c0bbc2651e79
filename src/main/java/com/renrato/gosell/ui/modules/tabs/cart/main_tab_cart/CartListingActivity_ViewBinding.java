/*
 * Binds the activity's action bar root layout to llRootView, searching the window's decor view by
 * default, and clears it on unbind; a second unbind throws IllegalStateException because the first
 * one nulls target.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class CartListingActivity_ViewBinding implements Unbinder {
  private CartListingActivity target;

  @UiThread
  public CartListingActivity_ViewBinding(CartListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartListingActivity_ViewBinding(CartListingActivity target, View source) {
    this.target = target;

    target.llRootView = Utils.findRequiredViewAsType(source, R.id.action_bar_home_root, "field 'llRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
  }
}
