/*
 * Finds seven BuyLinkActivity views by id and assigns them to its fields, then sets them all back
 * to null on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup throws if the view is missing or has a different type, and the quoted field name appears
 * in that error. After unbind, target is null, so a second unbind throws instead of running twice.
 */
package com.renrato.gosell.ui.modules.tabs.cart.buy_link;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class BuyLinkActivity_ViewBinding implements Unbinder {
  private BuyLinkActivity target;

  public BuyLinkActivity_ViewBinding(BuyLinkActivity target) {
    // The decor view is the window's root, so it contains every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public BuyLinkActivity_ViewBinding(BuyLinkActivity target, View source) {
    this.target = target;

    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    // ActionBarBasic is a custom widget, so the type check here is against that class rather than
    // a platform view.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", ActionBarBasic.class);
    target.rlvItems = Utils.findRequiredViewAsType(source, R.id.rlvItems, "field 'rlvItems'", RecyclerView.class);
    target.llDiscountContainer = Utils.findRequiredViewAsType(source, R.id.llDiscountContainer, "field 'llDiscountContainer'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.tvCouponError = Utils.findRequiredViewAsType(source, R.id.tvCouponError, "field 'tvCouponError'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyLinkActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlActionBar = null;
    target.actionBar = null;
    target.rlvItems = null;
    target.llDiscountContainer = null;
    target.tvCoupon = null;
    target.tvHome = null;
    target.tvCouponError = null;
  }
}
