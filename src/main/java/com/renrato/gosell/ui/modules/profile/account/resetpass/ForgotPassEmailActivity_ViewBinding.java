/*
 * Binds the views and click handler that ForgotPassEmailActivity declares, on top of those bound
 * by LoginEmailActivity_ViewBinding. The constructor looks up three required views by id. It
 * routes clicks on the check-email view to continueClicked through a DebouncingOnClickListener.
 * unbind clears these references and the listener, then lets the parent unbind.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.profile.account.login.email.LoginEmailActivity_ViewBinding;

public class ForgotPassEmailActivity_ViewBinding extends LoginEmailActivity_ViewBinding {
  private ForgotPassEmailActivity target;

  private View view2131362316;

  public ForgotPassEmailActivity_ViewBinding(ForgotPassEmailActivity target) {
    // This constructor binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassEmailActivity_ViewBinding(final ForgotPassEmailActivity target, View source) {
    // The parent binding runs first, so the inherited fields are set before the ones below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted field
    // name is used in that error message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.social_layout_rl_toolbar, "field 'toolBar'", RelativeLayout.class);
    target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_tv_error_email, "field 'tvErrorEmail'", TextView.class);
    target.tvErrorPassword = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_tv_error_password, "field 'tvErrorPassword'", TextView.class);
    // The clicked view is kept in a field so that unbind can remove its listener.
    view2131362316 = Utils.findRequiredView(source, R.id.fragment_social_login_email_check_email, "method 'continueClicked'");
    view2131362316.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPassEmailActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvErrorEmail = null;
    target.tvErrorPassword = null;

    view2131362316.setOnClickListener(null);
    view2131362316 = null;

    // The parent unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
