/*
 * Finds eight views by resource id in a row view and stores them in the fields of a
 * BuyLinkItemAdapter.BuyLinkItemViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once. unbind may run only once after that, because a second
 * call finds the target already cleared and throws.
 */
package com.renrato.gosell.ui.modules.tabs.cart.buy_link.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

public class BuyLinkItemAdapter$BuyLinkItemViewHolder_ViewBinding implements Unbinder {
  private BuyLinkItemAdapter.BuyLinkItemViewHolder target;

  public BuyLinkItemAdapter$BuyLinkItemViewHolder_ViewBinding(BuyLinkItemAdapter.BuyLinkItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type, so a layout change is caught here at bind time.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.ivItemImage, "field 'ivItemImage'", ImageCardView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvItemVariation = Utils.findRequiredViewAsType(source, R.id.tvItemVariation, "field 'tvItemVariation'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", TextView.class);
    target.tvItemQuantity = Utils.findRequiredViewAsType(source, R.id.tvItemQuantity, "field 'tvItemQuantity'", TextView.class);
    target.tvItemError = Utils.findRequiredViewAsType(source, R.id.tvItemError, "field 'tvItemError'", TextView.class);
    // The two cover views stay plain View, so only their presence is checked, not their type.
    target.vCoverImage = Utils.findRequiredView(source, R.id.vCoverImage, "field 'vCoverImage'");
    target.vCoverInfo = Utils.findRequiredView(source, R.id.vCoverInfo, "field 'vCoverInfo'");
  }

  @Override
  public void unbind() {
    BuyLinkItemAdapter.BuyLinkItemViewHolder target = this.target;
    // Because this.target is cleared before the fields, a repeated unbind always reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;
    target.tvItemName = null;
    target.tvItemVariation = null;
    target.tvItemPrice = null;
    target.tvItemQuantity = null;
    target.tvItemError = null;
    target.vCoverImage = null;
    target.vCoverInfo = null;
  }
}
