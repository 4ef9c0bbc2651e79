/*
 * Binds the views of a partner info screen to fields of a PartnerInfoActivity, wires two click
 * handlers, and later releases them all. The constructor looks up each view by id inside a source
 * view, checks its type, and assigns it to the activity. The one-argument form uses the window's
 * decor view as that source. The view-order and create-order text views also get click listeners
 * that call the activity's handler methods, and those views are kept so unbind can detach the
 * listeners. unbind clears every field the constructor set and can succeed only once per binding.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FilterButtonView;
import com.renrato.gosell.ui.widget.FontTextView;

public class PartnerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private PartnerInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the view-order view after the
   * activity's own field has been cleared.
   */
  private View tvViewOrderView;

  /**
   * Same role as the view-order reference, for the create-order view.
   */
  private View tvCreateOrderView;

  public PartnerInfoActivity_ViewBinding(PartnerInfoActivity target) {
    // Searches the activity's whole window hierarchy, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PartnerInfoActivity_ViewBinding(final PartnerInfoActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another class makes the Utils
    // helper throw, with the quoted field description in its message, instead of leaving the field
    // null.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.activity_partner_info_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_partner_info_toolbar, "field 'mToolbar'", Toolbar.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.activity_partner_info_btn_edit, "field 'btnEdit'", ImageButton.class);
    target.tvPartnerTotalOrders = Utils.findRequiredViewAsType(source, R.id.tvPartnerTotalOrders, "field 'tvPartnerTotalOrders'", FontTextView.class);
    target.tvPartnerRevenue = Utils.findRequiredViewAsType(source, R.id.tvPartnerRevenue, "field 'tvPartnerRevenue'", FontTextView.class);
    target.tvPartnerTotalCommission = Utils.findRequiredViewAsType(source, R.id.tvPartnerTotalCommission, "field 'tvPartnerTotalCommission'", FontTextView.class);
    target.tvPartnerApprovedCommission = Utils.findRequiredViewAsType(source, R.id.tvPartnerApprovedCommission, "field 'tvPartnerApprovedCommission'", FontTextView.class);
    target.tvPartnerPaidCommission = Utils.findRequiredViewAsType(source, R.id.tvPartnerPaidCommission, "field 'tvPartnerPaidCommission'", FontTextView.class);
    target.btnSelectDateRange = Utils.findRequiredViewAsType(source, R.id.btnSelectDateRange, "field 'btnSelectDateRange'", CardView.class);
    target.rlDateRangeAllTime = Utils.findRequiredViewAsType(source, R.id.rlDateRangeAllTime, "field 'rlDateRangeAllTime'", RelativeLayout.class);
    target.tvDateRangeValue = Utils.findRequiredViewAsType(source, R.id.tvDateRangeValue, "field 'tvDateRangeValue'", FontTextView.class);
    target.btnDownloadReport = Utils.findRequiredViewAsType(source, R.id.btnDownloadReport, "field 'btnDownloadReport'", CardView.class);
    target.tvDownloadReportTitle = Utils.findRequiredViewAsType(source, R.id.tvDownloadReportTitle, "field 'tvDownloadReportTitle'", FontTextView.class);
    // The field name and the layout id differ here, so when changing the layout, search for this
    // view by its id.
    target.pbDownloading = Utils.findRequiredViewAsType(source, R.id.pbRefreshLoading, "field 'pbDownloading'", ProgressBar.class);
    target.tvPartnerCode = Utils.findRequiredViewAsType(source, R.id.tvPartnerCode, "field 'tvPartnerCode'", FontTextView.class);
    target.tvAssignmentValue = Utils.findRequiredViewAsType(source, R.id.tvAssignmentValue, "field 'tvAssignmentValue'", FontTextView.class);
    target.btnGeneratePromotionLink = Utils.findRequiredViewAsType(source, R.id.btnGeneratePromotionLink, "field 'btnGeneratePromotionLink'", CardView.class);
    target.btnCommissionRate = Utils.findRequiredViewAsType(source, R.id.btnCommissionRate, "field 'btnCommissionRate'", LinearLayout.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the activity field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_view_order, "field 'tvViewOrder' and method 'onViewOrderClicked'");
    target.tvViewOrder = Utils.castView(view, R.id.tv_view_order, "field 'tvViewOrder'", TextView.class);
    tvViewOrderView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap calls onViewOrderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_order, "field 'tvCreateOrder' and method 'onCreateOrderClicked'");
    target.tvCreateOrder = Utils.castView(view, R.id.tv_create_order, "field 'tvCreateOrder'", TextView.class);
    tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateOrderClicked();
      }
    });
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.activity_partner_info_btn_filter, "field 'btnFilter'", FilterButtonView.class);
  }

  @Override
  public void unbind() {
    PartnerInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mToolbar = null;
    target.btnEdit = null;
    target.tvPartnerTotalOrders = null;
    target.tvPartnerRevenue = null;
    target.tvPartnerTotalCommission = null;
    target.tvPartnerApprovedCommission = null;
    target.tvPartnerPaidCommission = null;
    target.btnSelectDateRange = null;
    target.rlDateRangeAllTime = null;
    target.tvDateRangeValue = null;
    target.btnDownloadReport = null;
    target.tvDownloadReportTitle = null;
    target.pbDownloading = null;
    target.tvPartnerCode = null;
    target.tvAssignmentValue = null;
    target.btnGeneratePromotionLink = null;
    target.btnCommissionRate = null;
    target.tvViewOrder = null;
    target.tvCreateOrder = null;
    target.btnFilter = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views do not keep it reachable if they outlive it.
    tvViewOrderView.setOnClickListener(null);
    tvViewOrderView = null;
    tvCreateOrderView.setOnClickListener(null);
    tvCreateOrderView = null;
  }
}
