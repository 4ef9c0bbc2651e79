/*
 * Connects RewardActivity's four view fields to views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. unbind nulls the same fields and
 * may run only once.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  public RewardActivity_ViewBinding(RewardActivity target) {
    // The decor view holds the whole window's content, so any id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    // Fails at once if the id is absent or the view has another type, so initView never sees a
    // null field.
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_reward_action_bar, "field 'actionBar'", ActionBarBasic.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_reward_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_reward_vp_rewards, "field 'viewPager'", NonSwipeableViewPager.class);

  }


  @Override
  public void unbind() {
    RewardActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw rather than run again.
    this.target = null;

    target.rlActionBar = null;
    target.actionBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
