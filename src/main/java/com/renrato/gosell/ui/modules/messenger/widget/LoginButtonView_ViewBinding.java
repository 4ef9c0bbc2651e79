/*
 * ButterKnife binding that fills LoginButtonView's icon and text fields from its own view tree and
 * clears them again on unbind.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the button's left icon and text; the button itself is the lookup root.
 */
public class LoginButtonView_ViewBinding implements Unbinder {
  private LoginButtonView target;

  public LoginButtonView_ViewBinding(LoginButtonView target) {
    this(target, target);
  }

  public LoginButtonView_ViewBinding(LoginButtonView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.ivIconLeft = Utils.findRequiredViewAsType(source, R.id.social_login_button_icon_left, "field 'ivIconLeft'", ImageView.class);
    target.tvBtnText = Utils.findRequiredViewAsType(source, R.id.social_login_button_text, "field 'tvBtnText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    LoginButtonView target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconLeft = null;
    target.tvBtnText = null;
  }
}
