/*
 * Connects the fields of an OrderSummaryView to the widgets of its layout through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under a root view and writes it into
 * the target's fields; unbind later clears all of them. A binding serves one target and unbind may
 * run only once, after which the target's view fields are null and must not be used.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class OrderSummaryView_ViewBinding implements Unbinder {
  /**
   * The view being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private OrderSummaryView target;

  @UiThread
  public OrderSummaryView_ViewBinding(OrderSummaryView target) {
    // Uses the view itself as the root to search, for the case where the target is its own layout
    // root.
    this(target, target);
  }

  @UiThread
  public OrderSummaryView_ViewBinding(OrderSummaryView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type. A layout change that drops one of these ids therefore breaks binding
    // at construction rather than later. Every field here is required.
    target.icBtnCollapse = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_btn_collapse, "field 'icBtnCollapse'", ImageView.class);
    // Bound as a plain View, so no type check applies to it.
    target.backgroundView = Utils.findRequiredView(source, R.id.layout_order_summary_view_background, "field 'backgroundView'");
    target.llSummaryGroup = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_ll_order_summary_group, "field 'llSummaryGroup'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_title, "field 'tvTitle'", TextView.class);
    target.rlSubtotal = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_subtotal, "field 'rlSubtotal'", RelativeLayout.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_subtotal, "field 'tvSubtotal'", FontTextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_total_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_total_discount, "field 'tvDiscount'", FontTextView.class);
    target.rlVat = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_vat, "field 'rlVat'", RelativeLayout.class);
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_vat, "field 'tvVat'", FontTextView.class);
    target.rlShippingFee = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_shipping_fee, "field 'rlShippingFee'", RelativeLayout.class);
    target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_shipping_fee, "field 'tvShippingFee'", FontTextView.class);
    // The point-redemption and debt rows use short ids without the layout_order_summary_view_
    // prefix, but they are looked up under the same root.
    target.rlRedeemedPointContainer = Utils.findRequiredViewAsType(source, R.id.rlRedeemedPointContainer, "field 'rlRedeemedPointContainer'", RelativeLayout.class);
    target.tvPointTitle = Utils.findRequiredViewAsType(source, R.id.tvPointTitle, "field 'tvPointTitle'", TextView.class);
    target.tvUsedPointsToAmount = Utils.findRequiredViewAsType(source, R.id.tvUsedPointsToAmount, "field 'tvUsedPointsToAmount'", TextView.class);
    target.rlDebtContainer = Utils.findRequiredViewAsType(source, R.id.rlDebtContainer, "field 'rlDebtContainer'", RelativeLayout.class);
    target.tvDebtAmount = Utils.findRequiredViewAsType(source, R.id.tvDebtAmount, "field 'tvDebtAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSummaryView target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any repeat call.
    this.target = null;

    // Nulls every bound field so the target no longer holds references to the widgets; any field
    // added in the constructor needs a matching line here.
    target.icBtnCollapse = null;
    target.backgroundView = null;
    target.llSummaryGroup = null;
    target.tvTitle = null;
    target.rlSubtotal = null;
    target.tvSubtotal = null;
    target.rlDiscount = null;
    target.tvDiscount = null;
    target.rlVat = null;
    target.tvVat = null;
    target.rlShippingFee = null;
    target.tvShippingFee = null;
    target.rlRedeemedPointContainer = null;
    target.tvPointTitle = null;
    target.tvUsedPointsToAmount = null;
    target.rlDebtContainer = null;
    target.tvDebtAmount = null;
  }
}
