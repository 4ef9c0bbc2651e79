/*
 * Binds each annotated view field of PartnerOrderDetailActivity by finding its id under a root
 * view, and clears them all again on unbind. Every lookup uses Butter Knife's
 * findRequiredViewAsType, which throws an exception naming the field when the id is missing or the
 * view has a different type. unbind can run only once per binding instance.
 */
package com.renrato.gosell.ui.modules.partner.order_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class PartnerOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, then is set to null to mark the binding as cleared.
   */
  private PartnerOrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or the lookups fail.
   */
  public PartnerOrderDetailActivity_ViewBinding(PartnerOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in declaration order. Each id must exist under source, because a required
   * lookup throws rather than leaving a field null.
   */
  public PartnerOrderDetailActivity_ViewBinding(PartnerOrderDetailActivity target, View source) {
    this.target = target;

    target.llOrderDetailContainer = Utils.findRequiredViewAsType(source, R.id.llOrderDetailContainer, "field 'llOrderDetailContainer'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", ActionBarBasic.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvCustomerPhoneNumber, "field 'tvCustomerPhoneNumber'", TextView.class);
    target.tvCustomerEmail = Utils.findRequiredViewAsType(source, R.id.tvCustomerEmail, "field 'tvCustomerEmail'", TextView.class);
    target.tvShippingName = Utils.findRequiredViewAsType(source, R.id.tvShippingName, "field 'tvShippingName'", TextView.class);
    target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tvShippingAddress, "field 'tvShippingAddress'", TextView.class);
    target.tvShippingPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvShippingPhoneNumber, "field 'tvShippingPhoneNumber'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvVAT = Utils.findRequiredViewAsType(source, R.id.tvVAT, "field 'tvVAT'", TextView.class);
    target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.tvShippingFee, "field 'tvShippingFee'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvRedeemedPoint = Utils.findRequiredViewAsType(source, R.id.tvRedeemedPoint, "field 'tvRedeemedPoint'", TextView.class);
    target.tvRedeemedPointAmount = Utils.findRequiredViewAsType(source, R.id.tvRedeemedPointAmount, "field 'tvRedeemedPointAmount'", TextView.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", TextView.class);
    target.tvMembershipDiscount = Utils.findRequiredViewAsType(source, R.id.tvMembershipDiscount, "field 'tvMembershipDiscount'", TextView.class);
    // The field is named rlvItems but the id is rlvOrderItems, so renaming either one means
    // updating this line.
    target.rlvItems = Utils.findRequiredViewAsType(source, R.id.rlvOrderItems, "field 'rlvItems'", RecyclerView.class);
    target.llCancellationReasonContainer = Utils.findRequiredViewAsType(source, R.id.llCancellationReasonContainer, "field 'llCancellationReasonContainer'", LinearLayout.class);
    target.tvCancellationReason = Utils.findRequiredViewAsType(source, R.id.tvCancellationReason, "field 'tvCancellationReason'", TextView.class);
    target.tvPotentialCommission = Utils.findRequiredViewAsType(source, R.id.tvPotentialCommission, "field 'tvPotentialCommission'", TextView.class);
    target.tvApprovalStatus = Utils.findRequiredViewAsType(source, R.id.tvApprovalStatus, "field 'tvApprovalStatus'", TextView.class);
    target.tvApprovedCommission = Utils.findRequiredViewAsType(source, R.id.tvApprovedCommission, "field 'tvApprovedCommission'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnerOrderDetailActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each view releases the activity's references to the view tree. Any later use of
    // these fields will hit null.
    target.llOrderDetailContainer = null;
    target.tvError = null;
    target.rlActionBar = null;
    target.actionBar = null;
    target.tvOrderStatus = null;
    target.tvBranch = null;
    target.tvCustomerName = null;
    target.tvCustomerPhoneNumber = null;
    target.tvCustomerEmail = null;
    target.tvShippingName = null;
    target.tvShippingAddress = null;
    target.tvShippingPhoneNumber = null;
    target.tvTotal = null;
    target.tvVAT = null;
    target.tvShippingFee = null;
    target.tvDiscount = null;
    target.tvNote = null;
    target.tvRedeemedPoint = null;
    target.tvRedeemedPointAmount = null;
    target.tvSubTotal = null;
    target.tvMembershipDiscount = null;
    target.rlvItems = null;
    target.llCancellationReasonContainer = null;
    target.tvCancellationReason = null;
    target.tvPotentialCommission = null;
    target.tvApprovalStatus = null;
    target.tvApprovedCommission = null;
  }
}
