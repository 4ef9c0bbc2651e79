/*
 * Looks up the three child views of a ShoppingCartButton by id, assigns them to its
 * package-private fields, and clears them again on unbind. Each lookup is required, so a missing
 * view or a wrong type fails with the quoted field name in the message.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class ShoppingCartButton_ViewBinding implements Unbinder {
  private ShoppingCartButton target;

  public ShoppingCartButton_ViewBinding(ShoppingCartButton target) {
    // With one argument, the button itself is the view that is searched.
    this(target, target);
  }

  public ShoppingCartButton_ViewBinding(ShoppingCartButton target, View source) {
    this.target = target;

    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.layout_shopping_cart_button_layout, "field 'btnLayout'", RelativeLayout.class);
    target.icBtn = Utils.findRequiredViewAsType(source, R.id.layout_shopping_cart_button_ic_btn, "field 'icBtn'", ImageView.class);
    target.tvItemCounter = Utils.findRequiredViewAsType(source, R.id.layout_shopping_cart_button_tv_item_counter, "field 'tvItemCounter'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartButton target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLayout = null;
    target.icBtn = null;
    target.tvItemCounter = null;
  }
}
