/*
 * Connects OrderSummaryView2's view fields to views found by id inside a source view, and clears
 * them again on unbind. The one-argument constructor searches the target itself. Every field is
 * required, so a layout missing one of these ids, or holding a view of the wrong type, fails when
 * the binding is built.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class OrderSummaryView2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OrderSummaryView2 target;

  public OrderSummaryView2_ViewBinding(OrderSummaryView2 target) {
    // Uses the target view as both the object to fill and the tree to search.
    this(target, target);
  }

  /**
   * Each lookup names its field in the failure message, and the typed lookups also check the view
   * class. The ids must therefore match the inflated layout exactly.
   */
  public OrderSummaryView2_ViewBinding(OrderSummaryView2 target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.layout_order_summary_view_background, "field 'backgroundView'");
    target.llSummaryGroup = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_ll_order_summary_group, "field 'llSummaryGroup'", LinearLayout.class);
    target.icBtnCollapse = Utils.findRequiredViewAsType(source, R.id.ivCollapse, "field 'icBtnCollapse'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_tv_title, "field 'tvTitle'", TextView.class);
    target.rlSubtotal = Utils.findRequiredViewAsType(source, R.id.layout_order_summary_view_rl_subtotal, "field 'rlSubtotal'", RelativeLayout.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubtotal'", TextView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rlTotalDiscount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvTotalDiscount, "field 'tvDiscount'", TextView.class);
    target.rlVat = Utils.findRequiredViewAsType(source, R.id.rlVAT, "field 'rlVat'", RelativeLayout.class);
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.tvVAT, "field 'tvVat'", TextView.class);
    target.rlShippingFee = Utils.findRequiredViewAsType(source, R.id.rlShippingFee, "field 'rlShippingFee'", RelativeLayout.class);
    target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.tvShippingFee, "field 'tvShippingFee'", TextView.class);
    target.rlRedeemedPointContainer = Utils.findRequiredViewAsType(source, R.id.rlRedeemedPointContainer, "field 'rlRedeemedPointContainer'", RelativeLayout.class);
    target.tvPointTitle = Utils.findRequiredViewAsType(source, R.id.tvPointTitle, "field 'tvPointTitle'", TextView.class);
    target.tvUsedPointsToAmount = Utils.findRequiredViewAsType(source, R.id.tvUsedPointsToAmount, "field 'tvUsedPointsToAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSummaryView2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the panel no longer refers to these views. Any later bind* call
    // on the panel would then fail on a null view.
    target.backgroundView = null;
    target.llSummaryGroup = null;
    target.icBtnCollapse = null;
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
    target.tvTotal = null;
  }
}
