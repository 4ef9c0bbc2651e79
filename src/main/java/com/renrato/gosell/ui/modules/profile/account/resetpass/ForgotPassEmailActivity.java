/*
 * Reuses the email-login screen as the first step of a password reset. It retitles and reduces the
 * inherited layout and pre-fills the email from the intent. On continue, it asks a
 * ResetPassPresenterImp to request a reset for that email. On success, it opens VerifyCodeActivity
 * with the email and the new password the user typed. An unknown email shows an inline error. The
 * screen closes itself when a LoginSuccessEvent arrives.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.profile.account.login.email.LoginEmailActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPassEmailActivity extends LoginEmailActivity implements ResetPassView {

    /**
     * This intent extra key is used both ways: it is read here to pre-fill the field and written
     * again when opening the verification screen.
     */
    public static final String EMAIL = "email";

    @BindView(R.id.social_layout_rl_toolbar)
    public RelativeLayout toolBar;

    @BindView(R.id.fragment_social_login_email_tv_error_email)
    TextView tvErrorEmail;
    @BindView(R.id.fragment_social_login_email_tv_error_password)
    TextView tvErrorPassword;

    private ResetPassPresenterImp resetPassPresenterImp;

    private String email;
    private String password;


    @Override
    protected void initView() {
        // The inherited setup runs first; the lines below then change its hint, title, button text
        // and visibility.
        super.initView();
        toolBar.setBackgroundColor(colorPrimaryConfig);
        // The password field is relabelled as the new password, because this screen collects the
        // replacement password before the code is verified.
        passwordHint = getString(R.string.social_change_password_title_new_password);
        limitEditPassword.getFloatLabel().setHint(passwordHint);
        resetPassPresenterImp = new ResetPassPresenterImp(new ResetPassInteractorImp());
        // The presenter's callbacks reach this activity only between this attachView and the
        // detachView in onDestroy.
        resetPassPresenterImp.attachView(this);
        toolbarText.setText(AppUtils.getString(R.string.activity_forgot_pass_screen_title));
        btnContinue.setText(AppUtils.getString(R.string.social_btn_continue));
        // INVISIBLE keeps the space of the forgot-password link in the layout, while GONE removes
        // the bottom content entirely.
        findViewById(R.id.fragment_social_login_email_forgot_pass).setVisibility(View.INVISIBLE);
        findViewById(R.id.fragment_social_login_email_bottom_content).setVisibility(View.GONE);

        // If the EMAIL extra is missing, setText receives null and the field is shown empty.
        limitEditEmail.getEditText().setText(getIntent().getStringExtra(EMAIL));

        llLoginFacebookContainer.setVisibility(View.GONE);
    }

    @Override
    @OnClick(R.id.fragment_social_login_email_check_email)
    public void continueClicked() {
        // enableSubmitData is inherited; while it is false, the click does nothing.
        if (!enableSubmitData) return;
        email = limitEditEmail.getEditText().getText().toString().trim();
        // The password is not sent with the reset request. It is kept only so it can be passed on
        // to the verification screen.
        password = limitEditPassword.getEditText().getText().toString().trim();
        resetPassPresenterImp.requestResetPasswordEmailAccount(email);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the activity is torn down, so late presenter callbacks no
        // longer reach it.
        resetPassPresenterImp.detachView();
        super.onDestroy();
    }

    @Override
    public void onRequestResetPassSuccess() {
        // The verification screen receives three extras: the verify type as its enum name under
        // "type", the trimmed email under EMAIL, and the trimmed password under "password".
        Intent intent = new Intent(ForgotPassEmailActivity.this, VerifyCodeActivity.class);
        intent.putExtra("type", VerifyCodeActivity.VerifyType.VERIFY_RESET_PASS_EMAIL_ACCOUNT.name());
        intent.putExtra(EMAIL, email);
        intent.putExtra("password", password);
        openOtherActivityWithAnimation(intent);
    }

    @Override
    public void onRequestResetPassError() {
        //nothing
    }

    @Override
    public void onPhoneDoesNotExists() {
        //nothing
    }

    @Override
    public void onEmailDoesNotExists() {
        // Shows the inline error below the email field. Nothing on this screen hides it again.
        tvErrorEmail.setVisibility(View.VISIBLE);
        tvErrorEmail.setText(AppUtils.getString(R.string.email_not_exist));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Any login success posted on the event bus closes this screen. This is handled on the
        // main thread.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume: the keyboard starts hidden and the window resizes when the
        // keyboard opens.
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
