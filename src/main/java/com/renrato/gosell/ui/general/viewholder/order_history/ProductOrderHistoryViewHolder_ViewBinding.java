/*
 * Fills the annotated view fields of a ProductOrderHistoryViewHolder from a row view, and clears
 * them again. The constructor fetches each view by its id with Butter Knife's required lookups and
 * stores it straight into the holder's fields. unbind first drops its own reference to the holder,
 * then sets every one of those fields to null, so the holder keeps no views after unbinding.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class ProductOrderHistoryViewHolder_ViewBinding implements Unbinder {
  private ProductOrderHistoryViewHolder target;

  /**
   * Each required lookup fails when the id is missing from the source view or the view is not of
   * the expected class; the quoted field name appears in that error.
   */
  public ProductOrderHistoryViewHolder_ViewBinding(ProductOrderHistoryViewHolder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_iv_product_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_product_name, "field 'mTvProductName'", FontTextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_price, "field 'mTvPrice'", FontTextView.class);
    target.mTvVariation = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_variation, "field 'mTvVariation'", FontTextView.class);
    target.mTvQuantity = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_quantity, "field 'mTvQuantity'", FontTextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_status, "field 'mTvStatus'", FontTextView.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_discount, "field 'tvDiscountValue'", FontTextView.class);
    target.mTvNumberOfProducts = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_tv_number_of_products, "field 'mTvNumberOfProducts'", FontTextView.class);
    // The divider is only needed as a plain View, so no type check is made.
    target.mVLineDivider = Utils.findRequiredView(source, R.id.item_order_history_prod_v_line_divider, "field 'mVLineDivider'");
    target.rlWriteReview = Utils.findRequiredViewAsType(source, R.id.item_order_history_prod_rl_write_review, "field 'rlWriteReview'", RelativeLayout.class);
    target.tvConversionUnit = Utils.findRequiredViewAsType(source, R.id.tvConversionUnit, "field 'tvConversionUnit'", TextView.class);
    target.tvSelectedImei = Utils.findRequiredViewAsType(source, R.id.tvSelectedImei, "field 'tvSelectedImei'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductOrderHistoryViewHolder target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvProductName = null;
    target.mTvPrice = null;
    target.mTvVariation = null;
    target.mTvQuantity = null;
    target.mTvStatus = null;
    target.tvDiscountValue = null;
    target.mTvNumberOfProducts = null;
    target.mVLineDivider = null;
    target.rlWriteReview = null;
    target.tvConversionUnit = null;
    target.tvSelectedImei = null;
  }
}
