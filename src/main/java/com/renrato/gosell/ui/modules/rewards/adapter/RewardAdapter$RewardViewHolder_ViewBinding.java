/*
 * Binds the five views of a reward list row onto a RewardAdapter.RewardViewHolder and releases
 * them again. The constructor looks up each view by id in the source view; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls those
 * fields and may be called only once.
 */
package com.renrato.gosell.ui.modules.rewards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class RewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks the binding as cleared.
   */
  private RewardAdapter.RewardViewHolder target;

  @UiThread
  public RewardAdapter$RewardViewHolder_ViewBinding(RewardAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.item_reward_iv_reward_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_reward_tv_title, "field 'tvTitle'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_reward_tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.item_reward_tv_expire_date, "field 'tvExpiryDate'", TextView.class);
    target.tvUseNow = Utils.findRequiredViewAsType(source, R.id.item_reward_tv_use_now, "field 'tvUseNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdapter.RewardViewHolder target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the holder from keeping references to the inflated views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvQuantity = null;
    target.tvExpiryDate = null;
    target.tvUseNow = null;
  }
}
