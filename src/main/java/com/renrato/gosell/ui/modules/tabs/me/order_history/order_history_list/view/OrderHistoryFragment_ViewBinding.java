/*
 * Looks up the fragment's six views by id in the given root view and assigns them to its fields,
 * then clears them again on unbind. Each lookup throws an exception naming the field if the view
 * is missing or has the wrong type.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  /**
   * Must be called on the UI thread, with the fragment's inflated layout as the source.
   */
  @UiThread
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    target.mLlRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_ll_recycler_view_container, "field 'mLlRecyclerViewContainer'", LinearLayout.class);
    target.mRlvProductsOrdered = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_rlv_products_ordered, "field 'mRlvProductsOrdered'", RecyclerView.class);
    target.mRlNoOrder = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_rl_no_order, "field 'mRlNoOrder'", RelativeLayout.class);
    target.mNoInternetWidget = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_widget_no_internet, "field 'mNoInternetWidget'", NoInternetConnectionView.class);
    target.mPbLoadingMore = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_pb_loading_more, "field 'mPbLoadingMore'", ProgressBar.class);
    target.mRflRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_order_history_rfl_refresh, "field 'mRflRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // A second unbind fails; clearing target first makes the binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so any code that still runs later, such as
    // the fragment's delayed hide callbacks, must check them for null.
    target.mLlRecyclerViewContainer = null;
    target.mRlvProductsOrdered = null;
    target.mRlNoOrder = null;
    target.mNoInternetWidget = null;
    target.mPbLoadingMore = null;
    target.mRflRefresh = null;
  }
}
