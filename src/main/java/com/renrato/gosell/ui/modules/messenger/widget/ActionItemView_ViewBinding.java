/*
 * Resolves the three child views of an ActionItemView by id, writes them into its fields, and
 * clears them again on unbind.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class ActionItemView_ViewBinding implements Unbinder {
  private ActionItemView target;

  public ActionItemView_ViewBinding(ActionItemView target) {
    // With a single argument the view itself is searched as the source tree.
    this(target, target);
  }

  public ActionItemView_ViewBinding(ActionItemView target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type makes ButterKnife throw instead
    // of leaving the field null.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.social_action_bar_item_ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.social_action_bar_item_tvText, "field 'mTvText'", FontTextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.social_layout_action_bar_item_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActionItemView target = this.target;
    // A second unbind fails here because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
    target.llContent = null;
  }
}
