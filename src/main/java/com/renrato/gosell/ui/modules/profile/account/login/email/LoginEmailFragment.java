/*
 * Runs the email tab of the login screen with the same validation as LoginEmailActivity, but finds
 * its views by id in initView instead of through field binding. Each edit reruns validateInput,
 * and a valid submit calls the presenter. The presenter's answer comes back to onLoginSuccess,
 * which hands over to LoginFlow.onLoggedIn, or to onLoginError, which hands over to
 * LoginFlow.showLoginError. The Facebook button only forwards the tap to a LoginByFacebookHandler.
 */
package com.renrato.gosell.ui.modules.profile.account.login.email;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.modules.profile.account.login.LoginByFacebookHandler;
import com.renrato.gosell.ui.modules.profile.account.login.LoginFlow;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneView;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassEmailActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.utils.AppUtils;

/**
 * The email tab of the login screen: email and password, a link to the password reset and the
 * Facebook button, which the hosting screen handles.
 */
public class LoginEmailFragment extends BaseFragment implements LoginPhoneView {

    /**
     * Set by newInstance only; when it is null, the host activity serves as the handler instead.
     */
    private LoginByFacebookHandler loginByFacebookHandler;
    private LoginEmailPresenterImp loginPresenter;
    private LimitEditTextView limitEditEmail;
    private LimitEditTextView limitEditPassword;
    private TextView tvErrorEmail;
    private TextView tvErrorPassword;
    private TextView btnLogin;
    private boolean enableSubmitData;

    /**
     * The handler is kept in a field, not in the fragment's arguments.
     */
    public static LoginEmailFragment newInstance(LoginByFacebookHandler loginByFacebookHandler) {
        LoginEmailFragment fragment = new LoginEmailFragment();
        fragment.loginByFacebookHandler = loginByFacebookHandler;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_social_login_email;
    }

    @Override
    protected void initView(View rootView) {
        limitEditEmail = rootView.findViewById(R.id.fragment_social_login_email_email);
        limitEditPassword = rootView.findViewById(R.id.fragment_social_login_email_password);
        tvErrorEmail = rootView.findViewById(R.id.fragment_social_login_email_tv_error_email);
        tvErrorPassword = rootView.findViewById(R.id.fragment_social_login_email_tv_error_password);
        btnLogin = rootView.findViewById(R.id.fragment_social_login_email_check_email);
        // Clicks go to login, which repeats the validity check.
        btnLogin.setOnClickListener(v -> login());
        rootView.findViewById(R.id.fragment_social_login_email_forgot_pass).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ForgotPassEmailActivity.class);
            intent.putExtra(ForgotPassEmailActivity.EMAIL, limitEditEmail.getText().trim());
            // The screen is opened through the host activity so its transition animation is used.
            mActivity.openOtherActivityWithAnimation(intent);
        });
        // Without a handler from newInstance, the host activity must implement
        // LoginByFacebookHandler, or the cast throws when the button is tapped.
        rootView.findViewById(R.id.llLoginFacebookContainer).setOnClickListener(v -> (loginByFacebookHandler != null ? loginByFacebookHandler : (LoginByFacebookHandler) requireActivity()).onRequestLoginByFacebook());
        // A new presenter is made for each view, attached here and detached in onDestroyView; it
        // must exist before validateInput runs just below.
        loginPresenter = new LoginEmailPresenterImp(new LoginEmailInteractorImp());
        loginPresenter.attachView(this);
        LoginFlow.watch(this::validateInput, limitEditEmail, limitEditPassword);
        // One manual run sets the labels and the button for the fields as they start.
        validateInput();
    }

    private void validateInput() {
        String email = limitEditEmail.getText().trim();
        String password = limitEditPassword.getText();
        boolean isEmailValid = loginPresenter.isValidEmail(email);
        boolean isPasswordValid = loginPresenter.validatePassword(password);
        LoginFlow.showErrorIfTyped(tvErrorEmail, email, isEmailValid, R.string.social_invalid_email);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password, isPasswordValid, R.string.social_password_too_short);
        // Submitting needs both checks to pass; for example, a valid email with a too-short
        // password leaves the flag false and the button grey.
        enableSubmitData = isEmailValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnLogin, enableSubmitData, colorPrimaryConfig);
    }

    private void login() {
        if (!enableSubmitData) return;
        AppUtils.hideKeyboard(limitEditPassword.getEditText());
        loginPresenter.loginByEmail(limitEditEmail.getText().trim(), limitEditPassword.getText());
    }

    @Override
    public void showProgressLoading(boolean isShow) {
        if (isShow) showLoadingDialog();
        else hideLoadingDialog();
    }

    @Override
    public void onLoginSuccess(GoSellUser user) {
        // The source tag differs from the activity's and reads
        // "LoginEmailFragment_LOGIN_TYPE_EMAIL"; the email tab is the one remembered.
        LoginFlow.onLoggedIn(user, LoginOrCreateAccountActivity.DEFAULT_OPEN_EMAIL_TAB,
                LoginEmailFragment.class.getSimpleName() + "_LOGIN_TYPE_EMAIL");
    }

    @Override
    public void onLoginError(RestError error) {
        // mActivity opens the code screen if a 403 arrives, and the email is trimmed just as it
        // was when sent.
        LoginFlow.showLoginError(mActivity, error, tvErrorEmail, R.string.email_not_exist, tvErrorPassword,
                VerifyCodeActivity.VerifyType.VERIFY_CODE_EMAIL_ACCOUNT, limitEditEmail.getText().trim(), null);
    }

    @Override
    public void onDestroyView() {
        // Detaching before the view goes lets the presenter drop a late answer instead of touching
        // released views.
        loginPresenter.detachView();
        super.onDestroyView();
    }
}
