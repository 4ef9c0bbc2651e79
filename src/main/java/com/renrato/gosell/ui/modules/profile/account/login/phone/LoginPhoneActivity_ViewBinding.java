/*
 * Looks up the phone login form's views in the given root, stores them in the activity's
 * package-visible fields, and routes taps on the submit button, country row, forgot-password link
 * and left toolbar icon to the matching activity methods. The constructor must run after the
 * activity's layout is set, and unbind must be called once when the views go away. The four kept
 * views are held only so unbind can detach their listeners.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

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
 * Binds the phone login form and its clicks; ForgotPassPhoneActivity_ViewBinding extends it.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private LoginPhoneActivity target;

    private View viewCountry;
    private View viewSubmit;
    private View viewForgotPass;
    private View viewToolbarIconLeft;

    /**
     * Uses the window's decor view as the search root, so every id below must be present in the
     * activity's content.
     */
    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws when the id is absent or the view has another type,
        // with the quoted field name in the message. A layout change that drops or retypes one of
        // these views therefore fails here at startup.
        target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.social_layout_toolbar_text, "field 'toolbarTitle'", FontTextView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_country_name, "field 'tvCountryName'", TextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_country_code, "field 'tvCountryCode'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_number, "field 'phoneNumber'", LimitEditTextView.class);
        target.tvErrorPhone = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_tv_error_phone_number, "field 'tvErrorPhone'", TextView.class);
        target.limitEditPassword = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_password, "field 'limitEditPassword'", LimitEditTextView.class);
        target.tvErrorPassword = Utils.findRequiredViewAsType(source, R.id.fragment_social_login_phone_tv_error_password, "field 'tvErrorPassword'", TextView.class);
        target.llLoginFacebookContainer = Utils.findRequiredViewAsType(source, R.id.llLoginFacebookContainer, "field 'llLoginFacebookContainer'", LinearLayout.class);
        // The submit view is fetched once and used twice: it is cast into btnContinue and wired to
        // onLoginClicked.
        view = Utils.findRequiredView(source, R.id.fragment_social_login_phone_submit, "field 'btnContinue' and method 'onLoginClicked'");
        target.btnContinue = Utils.castView(view, R.id.fragment_social_login_phone_submit, "field 'btnContinue'", FontTextView.class);
        viewSubmit = view;
        // Butter Knife's debouncing listener drops further taps until the first one has been
        // handled, so a quick double tap calls onLoginClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        // The country row, forgot-password link and toolbar icon are bound only for their clicks;
        // no field of the activity holds them.
        view = Utils.findRequiredView(source, R.id.fragment_social_login_phone_country, "method 'countryClicked'");
        viewCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countryClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_social_login_phone_forgot_pass, "method 'forgotPassClicked'");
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
        LoginPhoneActivity target = this.target;
        // Because target is cleared before anything else, a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed views be collected even while the activity object
        // lives on.
        target.rlActionBar = null;
        target.toolbarTitle = null;
        target.tvCountryName = null;
        target.tvCountryCode = null;
        target.phoneNumber = null;
        target.tvErrorPhone = null;
        target.limitEditPassword = null;
        target.tvErrorPassword = null;
        target.btnContinue = null;
        target.llLoginFacebookContainer = null;

        // The anonymous listeners capture target, so removing them breaks the path from these
        // views back to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCountry.setOnClickListener(null);
        viewCountry = null;
        viewForgotPass.setOnClickListener(null);
        viewForgotPass = null;
        viewToolbarIconLeft.setOnClickListener(null);
        viewToolbarIconLeft = null;
    }
}
