/*
 * Binds the eight view fields of RewardDetailActivity to their views and releases them. The
 * one-argument constructor searches the whole window through its decor view; the two-argument one
 * searches under the given root. Each lookup fails at once if the id is missing or the view has
 * another type, so initView can use the fields without null checks. unbind clears every field and
 * refuses a second call.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  private RewardDetailActivity target;

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_reward_details_action_bar, "field 'actionBar'", ActionBarBasic.class);
    target.rewardBackButton = Utils.findRequiredViewAsType(source, R.id.rewardBackButton, "field 'rewardBackButton'", ImageButton.class);
    target.rewardTypeImage = Utils.findRequiredViewAsType(source, R.id.rewardTypeImage, "field 'rewardTypeImage'", ImageView.class);
    target.expireDateLabel = Utils.findRequiredViewAsType(source, R.id.expireDateLabel, "field 'expireDateLabel'", TextView.class);
    // The title field is bound to the view whose id is rewardBriefLabel.
    target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.rewardBriefLabel, "field 'tvRewardTitle'", TextView.class);
    target.tvRewardCode = Utils.findRequiredViewAsType(source, R.id.rewardCodeLabel, "field 'tvRewardCode'", TextView.class);
    target.useNowButton = Utils.findRequiredViewAsType(source, R.id.useNowButton, "field 'useNowButton'", Button.class);
    target.webViewDetail = Utils.findRequiredViewAsType(source, R.id.webViewDetail, "field 'webViewDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeat unbind throw IllegalStateException and drops this
    // object's reference to the activity.
    this.target = null;

    // After this point every bound field in the activity is null, so code that runs later must not
    // touch them.
    target.actionBar = null;
    target.rewardBackButton = null;
    target.rewardTypeImage = null;
    target.expireDateLabel = null;
    target.tvRewardTitle = null;
    target.tvRewardCode = null;
    target.useNowButton = null;
    target.webViewDetail = null;
  }
}
