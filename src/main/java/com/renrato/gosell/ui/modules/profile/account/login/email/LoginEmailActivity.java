/*
 * Runs the standalone email login. initView wires the shared layout, a LoginEmailPresenterImp and
 * a watcher that calls validateInput on every edit; validateInput toggles the error labels, the
 * submit button and enableSubmitData. A click on the enabled button sends the trimmed email and
 * the password through the presenter, whose answer comes back to onLoginSuccess or onLoginError.
 * Success goes to LoginFlow.onLoggedIn, and the LoginSuccessEvent it posts ends this screen
 * through onLoginSuccessEvent. Errors go to LoginFlow.showLoginError.
 */
package com.renrato.gosell.ui.modules.profile.account.login.email;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.modules.profile.account.login.LoginFlow;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneView;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassEmailActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by email and password as a screen of its own (the login tabs use LoginEmailFragment), and
 * the base of ForgotPassEmailActivity. The Facebook part of the form is hidden: Facebook login runs
 * in LoginOrCreateAccountActivity.
 */
public class LoginEmailActivity extends BaseActivity implements LoginPhoneView {

    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.social_layout_toolbar_text)
    protected FontTextView toolbarText;
    @BindView(R.id.fragment_social_login_email_email)
    protected LimitEditTextView limitEditEmail;
    @BindView(R.id.fragment_social_login_email_tv_error_email)
    TextView tvErrorEmail;
    @BindView(R.id.fragment_social_login_email_password)
    protected LimitEditTextView limitEditPassword;
    @BindView(R.id.fragment_social_login_email_tv_error_password)
    TextView tvErrorPassword;
    @BindView(R.id.fragment_social_login_email_check_email)
    protected FontTextView btnContinue;
    @BindView(R.id.llLoginFacebookContainer)
    protected LinearLayout llLoginFacebookContainer;

    /**
     * The password field's label; ForgotPassEmailActivity relabels the field as the new password.
     */
    protected String passwordHint;
    /**
     * True while the email and the password are both valid; submitting waits for it.
     */
    protected boolean enableSubmitData;

    /**
     * Created in initView and detached in onDestroy; validateInput calls it, so it must exist
     * before the first validation.
     */
    private LoginEmailPresenterImp loginPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_social_login_email;
    }

    @Override
    protected void initView() {
        // Pads the bar by the status bar height so its content sits below the status bar, and
        // tints it with the shop colour.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        passwordHint = getString(R.string.social_password);
        limitEditPassword.getFloatLabel().setHint(passwordHint);
        // Hides the bottom block of the shared layout; llLoginFacebookContainer stays bound, but
        // this class wires no click to it.
        findViewById(R.id.fragment_social_login_email_bottom_content).setVisibility(View.GONE);
        loginPresenter = new LoginEmailPresenterImp(new LoginEmailInteractorImp());
        loginPresenter.attachView(this);
        // The watcher is added only after the presenter exists. validateInput then runs once by
        // hand so the button starts in the right state: with both fields empty, both labels are
        // hidden and the button is grey and disabled.
        LoginFlow.watch(this::validateInput, limitEditEmail, limitEditPassword);
        validateInput();
    }

    private void validateInput() {
        String email = limitEditEmail.getText().trim();
        String password = limitEditPassword.getText();
        boolean isEmailValid = loginPresenter.isValidEmail(email);
        boolean isPasswordValid = loginPresenter.validatePassword(password);
        LoginFlow.showErrorIfTyped(tvErrorEmail, email, isEmailValid, R.string.social_invalid_email);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password, isPasswordValid, R.string.social_password_too_short);
        enableSubmitData = isEmailValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnContinue, enableSubmitData, colorPrimaryConfig);
    }

    @OnClick(R.id.fragment_social_login_email_check_email)
    public void continueClicked() {
        // A click only submits while the last validation passed.
        if (!enableSubmitData) return;
        // The keyboard is hidden before the presenter shows its loading dialog.
        AppUtils.hideKeyboard(limitEditPassword.getEditText());
        loginPresenter.loginByEmail(limitEditEmail.getText().trim(), limitEditPassword.getText());
    }

    @OnClick(R.id.fragment_social_login_email_forgot_pass)
    void forgotPassClicked() {
        Intent intent = new Intent(this, ForgotPassEmailActivity.class);
        // The trimmed email goes to the reset screen as it is, even when empty or invalid.
        intent.putExtra(ForgotPassEmailActivity.EMAIL, limitEditEmail.getText().trim());
        openOtherActivityWithAnimation(intent);
    }

    @OnClick(R.id.social_layout_toolbar_icon_left)
    void requestFinishActivity() {
        finishActivityWithAnimation();
    }

    @Override
    public void showProgressLoading(boolean isShow) {
        if (isShow) showLoadingDialog();
        else hideLoadingDialog();
    }

    @Override
    public void onLoginSuccess(GoSellUser user) {
        // The interactor has cached the user before this callback runs, which onLoggedIn relies
        // on. The email tab is remembered, and the event source reads
        // "LoginEmailActivity_LOGIN_TYPE_EMAIL".
        LoginFlow.onLoggedIn(user, LoginOrCreateAccountActivity.DEFAULT_OPEN_EMAIL_TAB,
                LoginEmailActivity.class.getSimpleName() + "_LOGIN_TYPE_EMAIL");
    }

    @Override
    public void onLoginError(RestError error) {
        String email = limitEditEmail.getText().trim();
        // With no phone given, a 403 opens the email code screen for this address. A 404 puts
        // email_not_exist under the email field, and a 401 puts the wrong-password text under the
        // password field.
        LoginFlow.showLoginError(this, error, tvErrorEmail, R.string.email_not_exist, tvErrorPassword,
                VerifyCodeActivity.VerifyType.VERIFY_CODE_EMAIL_ACCOUNT, email, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching first makes the presenter drop answers that arrive after the screen is gone.
        loginPresenter.detachView();
        super.onDestroy();
    }
}
