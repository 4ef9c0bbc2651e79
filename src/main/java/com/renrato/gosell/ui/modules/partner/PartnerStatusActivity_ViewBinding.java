/*
 * Connects the partner status screen's fields to the views in its layout, and disconnects them
 * again. The constructors look up each view by id in the given root and assign it to the
 * activity's matching field. By default that root is the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field. unbind sets each of those fields back to null and works once per binding.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the partner status screen's action bar, status texts and report download button.
 */
public class PartnerStatusActivity_ViewBinding implements Unbinder {
  private PartnerStatusActivity target;

  public PartnerStatusActivity_ViewBinding(PartnerStatusActivity target) {
    // Without an explicit root, the views are searched in the whole window, so the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PartnerStatusActivity_ViewBinding(PartnerStatusActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.activity_partner_status_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_partner_status_toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvStatusLabel = Utils.findRequiredViewAsType(source, R.id.tvStatusLabel, "field 'tvStatusLabel'", TextView.class);
    target.tvStatusValue = Utils.findRequiredViewAsType(source, R.id.tvStatusValue, "field 'tvStatusValue'", TextView.class);
    target.tvStoreEmail = Utils.findRequiredViewAsType(source, R.id.tvStoreEmail, "field 'tvStoreEmail'", TextView.class);
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tvStorePhone, "field 'tvStorePhone'", TextView.class);
    target.btnDownloadReport = Utils.findRequiredViewAsType(source, R.id.btnDownloadReport, "field 'btnDownloadReport'", CardView.class);
    target.tvDownloadReportTitle = Utils.findRequiredViewAsType(source, R.id.tvDownloadReportTitle, "field 'tvDownloadReportTitle'", FontTextView.class);
    // The field pbDownloading is bound to the view with id pbRefreshLoading, so here the field
    // name and the id differ.
    target.pbDownloading = Utils.findRequiredViewAsType(source, R.id.pbRefreshLoading, "field 'pbDownloading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PartnerStatusActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mToolbar = null;
    target.ivStatus = null;
    target.tvStatusLabel = null;
    target.tvStatusValue = null;
    target.tvStoreEmail = null;
    target.tvStorePhone = null;
    target.btnDownloadReport = null;
    target.tvDownloadReportTitle = null;
    target.pbDownloading = null;
  }
}
