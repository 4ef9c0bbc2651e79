/*
 * Connects OrderHistoryListActivity to its layout: the constructor assigns the action bar
 * container, the action bar, the pager and the tab layout from the root view and reads the pager
 * margin dimension, and unbind clears the view fields once.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class OrderHistoryListActivity_ViewBinding implements Unbinder {
  private OrderHistoryListActivity target;

  public OrderHistoryListActivity_ViewBinding(OrderHistoryListActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public OrderHistoryListActivity_ViewBinding(OrderHistoryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout missing any of these views fails at binding.
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.ab_order_history_list, "field 'mActionBar'", ActionBarBasic.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_order_history_list_vp_pages, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_history_list_tl_titles, "field 'mTabLayout'", ShopProfileTabLayout.class);
    Context context = source.getContext();
    // getDimensionPixelSize converts the dimension to whole pixels, which gives the int page
    // margin.
    target.mDefaultMarginViewPager = context.getResources().getDimensionPixelSize(R.dimen.default_margin_viewpager);
  }

  @Override
  public void unbind() {
    OrderHistoryListActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target; the int margin field is
    // left unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlActionBar = null;
    target.mActionBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
