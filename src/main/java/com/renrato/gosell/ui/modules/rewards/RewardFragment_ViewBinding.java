/*
 * Binds RewardFragment's seven view fields to views under a given root and clears them again.
 * Unlike the activity bindings, it has no one-argument constructor, so the caller must pass the
 * fragment's inflated root view. Each lookup fails at once if the id is absent or the view has
 * another type.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    // Kept so unbind can find the fragment; it is cleared there.
    this.target = target;

    // A layout without any of these ids fails here, before initView runs, and not later as a null
    // field.
    target.llRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.fragment_reward_ll_recycler_view_container, "field 'llRecyclerViewContainer'", LinearLayout.class);
    target.noInternetWidget = Utils.findRequiredViewAsType(source, R.id.fragment_reward_widget_no_internet, "field 'noInternetWidget'", NoInternetConnectionView.class);
    target.rlvRewards = Utils.findRequiredViewAsType(source, R.id.fragment_reward_rlv_rewards, "field 'rlvRewards'", RecyclerView.class);
    target.rlNoOrder = Utils.findRequiredViewAsType(source, R.id.fragment_reward_rl_no_order, "field 'rlNoOrder'", RelativeLayout.class);
    target.tvNoRewards = Utils.findRequiredViewAsType(source, R.id.tvNoRewards, "field 'tvNoRewards'", TextView.class);
    target.pbLoadingMore = Utils.findRequiredViewAsType(source, R.id.fragment_reward_pb_loading_more, "field 'pbLoadingMore'", ProgressBar.class);
    target.rflRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_reward_rfl_refresh, "field 'rflRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeat unbind throw IllegalStateException instead of clearing
    // the fields again.
    this.target = null;

    // After this point the fragment's view fields are null, so observers or listeners that run
    // after the view is gone must not touch them.
    target.llRecyclerViewContainer = null;
    target.noInternetWidget = null;
    target.rlvRewards = null;
    target.rlNoOrder = null;
    target.tvNoRewards = null;
    target.pbLoadingMore = null;
    target.rflRefresh = null;
  }
}
