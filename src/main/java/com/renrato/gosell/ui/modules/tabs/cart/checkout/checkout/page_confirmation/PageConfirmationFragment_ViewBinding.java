/*
 * Binds the confirmation page's one RecyclerView by id into the fragment. unbind nulls that field
 * and throws if the bindings were already cleared.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class PageConfirmationFragment_ViewBinding implements Unbinder {
  private PageConfirmationFragment target;

  /**
   * The source is the fragment's inflated view, and it must contain the list id.
   */
  @UiThread
  public PageConfirmationFragment_ViewBinding(PageConfirmationFragment target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_confirmation_rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageConfirmationFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
