/*
 * Fills the checkout activity's view fields by resource id, and unbind sets them all back to null.
 * Each lookup fails with an exception naming the field when the id is absent from the layout or
 * the view has another type. So every listed view, including the smart PayPal ones, must exist in
 * the layout. After unbind, a second unbind throws, and the activity's view fields read null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class ShoppingCartCheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to tell whether the bindings were already cleared.
   */
  private ShoppingCartCheckoutActivity target;

  /**
   * Looks the views up from the window's decor view, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains the listed ids.
   */
  @UiThread
  public ShoppingCartCheckoutActivity_ViewBinding(ShoppingCartCheckoutActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing or has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_tv_total, "field 'tvTotal'", FontTextView.class);
    target.cbCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_checkout, "field 'cbCheckout'", ImageView.class);
    target.cbDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_delivery_method, "field 'cbDeliveryMethod'", ImageView.class);
    target.cbConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_cb_confirmation, "field 'cbConfirmation'", ImageView.class);
    target.labelCheckout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_checkout, "field 'labelCheckout'", FontTextView.class);
    target.labelDeliveryMethod = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_delivery_method, "field 'labelDeliveryMethod'", FontTextView.class);
    target.labelConfirmation = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_label_confirmation, "field 'labelConfirmation'", FontTextView.class);
    // Bound as the custom NonSwipeableViewPager, so the layout must declare that class for this
    // id.
    target.vpStepPager = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_step_pager, "field 'vpStepPager'", NonSwipeableViewPager.class);
    target.orderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_order_summary_view, "field 'orderSummaryView'", OrderSummaryView.class);
    target.btnToggleOrderSummary = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_toggle_order_summary, "field 'btnToggleOrderSummary'", Button.class);
    target.ivToggleOrderSummaryView = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_iv_toggle_order_summary, "field 'ivToggleOrderSummaryView'", ImageView.class);
    target.btnNextOrConfirm = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_btn_next_or_confirm, "field 'btnNextOrConfirm'", FontTextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_toolbar_title, "field 'tvToolbarTitle'", FontTextView.class);
    target.tvTotalEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_tv_total_earning_point, "field 'tvTotalEarningPoint'", FontTextView.class);
    target.checkoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_shopping_cart_checkout_bottom_layout, "field 'checkoutBottomLayout'", RelativeLayout.class);
    // Unlike the rest, these ids have no activity prefix, so they are looked up by their bare
    // names.
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    // The smart PayPal container and button are required lookups, so the layout must contain them
    // even when they are not shown.
    target.rlSmartPayPal = Utils.findRequiredViewAsType(source, R.id.rlSmartPayPal, "field 'rlSmartPayPal'", RelativeLayout.class);
    target.btnSmartPayPal = Utils.findRequiredViewAsType(source, R.id.btnSmartPayPal, "field 'btnSmartPayPal'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the reference into a local and clears the field before nulling the views, so a
    // repeated unbind hits the exception below.
    ShoppingCartCheckoutActivity target = this.target;
    // A second unbind fails loudly here instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view, so the activity stops holding them; code that runs after unbind must
    // expect null fields.
    target.toolbar = null;
    target.tvTotal = null;
    target.cbCheckout = null;
    target.cbDeliveryMethod = null;
    target.cbConfirmation = null;
    target.labelCheckout = null;
    target.labelDeliveryMethod = null;
    target.labelConfirmation = null;
    target.vpStepPager = null;
    target.orderSummaryView = null;
    target.btnToggleOrderSummary = null;
    target.ivToggleOrderSummaryView = null;
    target.btnNextOrConfirm = null;
    target.tvToolbarTitle = null;
    target.tvTotalEarningPoint = null;
    target.checkoutBottomLayout = null;
    target.rlActionBar = null;
    target.rlSmartPayPal = null;
    target.btnSmartPayPal = null;
  }
}
