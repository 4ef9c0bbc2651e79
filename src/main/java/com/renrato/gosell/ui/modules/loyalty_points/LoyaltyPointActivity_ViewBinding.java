/*
 * Connects LoyaltyPointActivity's view fields to the views in its layout and disconnects them
 * again. The constructor looks up each view by resource id under a root view and assigns it to the
 * matching field, checked against the expected type. unbind sets every field back to null and can
 * succeed only once per binding.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class LoyaltyPointActivity_ViewBinding implements Unbinder {
  private LoyaltyPointActivity target;

  @UiThread
  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target) {
    // Without an explicit root, the activity's window decor view is searched, and it contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoyaltyPointActivity_ViewBinding(LoyaltyPointActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name is used in the error message.
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.vpPoints = Utils.findRequiredViewAsType(source, R.id.vpPoints, "field 'vpPoints'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tvAvailablePoints, "field 'tvAvailablePoints'", TextView.class);
    target.tvPendingPoints = Utils.findRequiredViewAsType(source, R.id.tvPendingPoints, "field 'tvPendingPoints'", TextView.class);
    // The redeemed text view has the id tvRedeemedPoints but fills the field tvRedeemPoints.
    target.tvRedeemPoints = Utils.findRequiredViewAsType(source, R.id.tvRedeemedPoints, "field 'tvRedeemPoints'", TextView.class);
    target.rlvEarningPoints = Utils.findRequiredViewAsType(source, R.id.rlvEarningPoints, "field 'rlvEarningPoints'", RecyclerView.class);
    target.llEarningPointNoData = Utils.findRequiredViewAsType(source, R.id.llEarningPointNoDataContainer, "field 'llEarningPointNoData'", LinearLayout.class);
    target.rlvRedeemPoints = Utils.findRequiredViewAsType(source, R.id.rlvRedeemPoints, "field 'rlvRedeemPoints'", RecyclerView.class);
    target.llRedeemPointNoData = Utils.findRequiredViewAsType(source, R.id.llRedeemPointNoDataContainer, "field 'llRedeemPointNoData'", LinearLayout.class);
    target.srlRefreshData = Utils.findRequiredViewAsType(source, R.id.srlRefreshData, "field 'srlRefreshData'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyPointActivity target = this.target;
    // Because target is cleared first, a second call to unbind fails with an IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields from the activity sees null.
    target.actionBarBasic = null;
    target.vpPoints = null;
    target.tabLayout = null;
    target.tvAvailablePoints = null;
    target.tvPendingPoints = null;
    target.tvRedeemPoints = null;
    target.rlvEarningPoints = null;
    target.llEarningPointNoData = null;
    target.rlvRedeemPoints = null;
    target.llRedeemPointNoData = null;
    target.srlRefreshData = null;
    target.appBarLayout = null;
  }
}
