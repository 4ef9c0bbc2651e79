/*
 * Binds the fragment's RecyclerView field rcList to its view by id when constructed, and unbind
 * sets that field back to null. The binding holds the fragment until unbind clears it, and a
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class PageDeliveryMethodFragment_ViewBinding implements Unbinder {
  private PageDeliveryMethodFragment target;

  public PageDeliveryMethodFragment_ViewBinding(PageDeliveryMethodFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_delivery_method_rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PageDeliveryMethodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
