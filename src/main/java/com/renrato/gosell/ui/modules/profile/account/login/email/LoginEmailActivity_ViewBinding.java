/*
 * Connects LoginEmailActivity's fields to views of its layout and routes three clicks to its
 * methods: the submit button, the forgot-password link and the toolbar's left icon. The
 * constructor fills the fields and sets the listeners, and unbind clears both, and may run only
 * once.
 */
package com.renrato.gosell.ui.modules.profile.account.login.email;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the email login form and its clicks; ForgotPassEmailActivity_ViewBinding extends it.
 */
public class LoginEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LoginEmailActivity target;

    /**
     * The three clicked views are kept so unbind can remove their listeners.
     */
    private View viewContinue;
    private View viewForgotPass;
    private View viewToolbarIconLeft;

    /**
     * Looks up the bound ids across the whole window, through its decor view.
     */
    public LoginEmailActivity_ViewBinding(LoginEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginEmailActivity_ViewBinding(final LoginEmailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is absent or the
        // view has another type, so the layout must hold every one of these ids.
        target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.social_layout_toolbar_text, "field 'toolbarText'", FontTextView.class);
        target.limitEditEmail = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_email, "field 'limitEditEmail'", LimitEditTextView.class);
        target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_tv_error_email, "field 'tvErrorEmail'", TextView.class);
        target.limitEditPassword = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_password, "field 'limitEditPassword'", LimitEditTextView.class);
        target.tvErrorPassword = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_email_tv_error_password, "field 'tvErrorPassword'", TextView.class);
        // The submit view is both a field and a click target, so it is looked up once and cast
        // afterwards.
        view = Utils.findRequiredView(source, R.id.fragment_social_login_email_check_email, "field 'btnContinue' and method 'continueClicked'");
        target.btnContinue = Utils.castView(view, R.id.fragment_social_login_email_check_email, "field 'btnContinue'", FontTextView.class);
        viewContinue = view;
        // The debouncing listener drops further clicks that come in before the current one has
        // been handled, so a double tap sends one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.continueClicked();
            }
        });
        target.llLoginFacebookContainer = Utils.findRequiredViewAsType(source, R.id.llLoginFacebookContainer, "field 'llLoginFacebookContainer'", LinearLayout.class);
        // The forgot-password link has no field, only a click.
        view = Utils.findRequiredView(source, R.id.fragment_social_login_email_forgot_pass, "method 'forgotPassClicked'");
        viewForgotPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.social_layout_toolbar_icon_left, "method 'requestFinishActivity'");
        viewToolbarIconLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestFinishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        LoginEmailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.rlActionBar = null;
        target.toolbarText = null;
        target.limitEditEmail = null;
        target.tvErrorEmail = null;
        target.limitEditPassword = null;
        target.tvErrorPassword = null;
        target.btnContinue = null;
        target.llLoginFacebookContainer = null;

        // The listeners are removed so the views no longer point back to the target.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewForgotPass.setOnClickListener(null);
        viewForgotPass = null;
        viewToolbarIconLeft.setOnClickListener(null);
        viewToolbarIconLeft = null;
    }
}
