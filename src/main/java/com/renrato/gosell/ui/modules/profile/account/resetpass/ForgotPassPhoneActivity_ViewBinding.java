/*
 * Binds the views and click handler that ForgotPassPhoneActivity adds on top of
 * LoginPhoneActivity_ViewBinding. The constructor looks up two required views by id. It routes
 * debounced clicks on the submit view to onLoginClicked. unbind clears them and then lets the
 * parent unbind.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneActivity_ViewBinding;

public class ForgotPassPhoneActivity_ViewBinding extends LoginPhoneActivity_ViewBinding {
  private ForgotPassPhoneActivity target;

  private View view2131362333;

  public ForgotPassPhoneActivity_ViewBinding(ForgotPassPhoneActivity target) {
    // This constructor binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassPhoneActivity_ViewBinding(final ForgotPassPhoneActivity target, View source) {
    // The parent binding runs first, so the inherited fields exist before these are set.
    super(target, source);

    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.social_layout_rl_toolbar, "field 'toolBar'", RelativeLayout.class);
    target.tvErrorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_tv_error_phone_number, "field 'tvErrorPhoneNumber'", TextView.class);
    // The submit view is kept in a field so that unbind can detach its click listener.
    view2131362333 = Utils.findRequiredView(source, R.id.fragment_social_login_phone_submit, "method 'onLoginClicked'");
    view2131362333.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassPhoneActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvErrorPhoneNumber = null;

    view2131362333.setOnClickListener(null);
    view2131362333 = null;

    // The parent bindings are released last.
    super.unbind();
  }
}
