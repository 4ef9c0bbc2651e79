/*
 * Reuses the phone-login screen as the first step of a password reset. It retitles the inherited
 * layout and pre-fills the country and phone number from intent extras. On submit, it asks a
 * ResetPassPresenterImp to request a reset for the current country code and the typed phone
 * number. On success, it opens VerifyCodeActivity with the phone, country code and new password.
 * An unknown phone number shows an inline error under the phone field.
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
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.utils.AppUtils;

public class ForgotPassPhoneActivity extends LoginPhoneActivity implements ResetPassView {

    /**
     * PHONE_DATA is a string array: index 0 is shown as the country name, and index 1 is used as
     * the country code.
     */
    public static final String PHONE_DATA = "phone_data";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_NAME = "country_name";
    public static final String PHONE_NUMBER = "phone_number";

    @BindView(R.id.social_layout_rl_toolbar)
    public RelativeLayout toolBar;

    @BindView(R.id.fragment_social_login_phone_tv_error_phone_number)
    TextView tvErrorPhoneNumber;

    private ResetPassPresenterImp resetPassPresenterImp;

    private String phone;
    private String password;


    @Override
    protected void initView() {
        super.initView();
        toolBar.setBackgroundColor(colorPrimaryConfig);
        // The password field is relabelled as the new password, because it collects the
        // replacement password ahead of verification.
        passwordHint = getString(R.string.social_change_password_title_new_password);
        limitEditPassword.getFloatLabel().setHint(passwordHint);
        resetPassPresenterImp = new ResetPassPresenterImp(new ResetPassInteractorImp());
        resetPassPresenterImp.attachView(this);
        toolbarTitle.setText(AppUtils.getString(R.string.activity_forgot_pass_screen_title));
        btnContinue.setText(AppUtils.getString(R.string.social_btn_continue));
        findViewById(R.id.fragment_social_login_phone_forgot_pass).setVisibility(View.INVISIBLE);
        findViewById(R.id.fragment_social_login_phone_bottom_content).setVisibility(View.GONE);
        // If PHONE_DATA is absent, the inherited countryCodeInfo is kept. In both cases the array
        // needs at least two entries. For example, {"Canada","+1"} puts "Canada" in the name label
        // and "+1" in the code label, and also makes "+1" the code sent with the reset request.
        countryCodeInfo = getIntent().getStringArrayExtra(PHONE_DATA) != null ? getIntent().getStringArrayExtra(PHONE_DATA) : countryCodeInfo;
        currentCountryCode = countryCodeInfo[1];
        tvCountryName.setText(countryCodeInfo[0]);
        tvCountryCode.setText(countryCodeInfo[1]);
        // If PHONE_NUMBER is missing, the field is set with null and shows empty.
        phoneNumber.getFloatLabel().getEditText().setText(getIntent().getStringExtra(PHONE_NUMBER));
        llLoginFacebookContainer.setVisibility(View.GONE);

    }

    @Override
    @OnClick(R.id.fragment_social_login_phone_submit)
    public void onLoginClicked() {
        // enableSubmitData is inherited; while it is false, the click does nothing.
        if(!enableSubmitData) return;
        phone = phoneNumber.getEditText().getText().toString().trim();
        // The password is not part of the reset request. It is only passed on to the verification
        // screen.
        password = limitEditPassword.getEditText().getText().toString().trim();
        // The code sent with the request is currentCountryCode, which was taken from PHONE_DATA
        // index 1 or from the inherited value.
        resetPassPresenterImp.requestResetPasswordPhoneAccount(currentCountryCode, phone);
    }


    @Override
    protected void onDestroy() {
        // The view is detached before teardown, so presenter callbacks stop reaching this
        // activity.
        resetPassPresenterImp.detachView();
        super.onDestroy();
    }

    @Override
    public void onRequestResetPassSuccess() {
        Intent intent = new Intent(ForgotPassPhoneActivity.this, VerifyCodeActivity.class);
        intent.putExtra("type", VerifyCodeActivity.VerifyType.VERIFY_RESET_PASS_PHONE_ACCOUNT.name());
        intent.putExtra(PHONE_NUMBER, phone);
        // The country code passed to verification is the COUNTRY_CODE extra, read again from this
        // activity's own intent. It is null if the activity was started without that extra.
        intent.putExtra(COUNTRY_CODE, getIntent().getStringExtra(COUNTRY_CODE));
        intent.putExtra("password", password);
        openOtherActivityWithAnimation(intent);
    }

    @Override
    public void onRequestResetPassError() {
        //nothing
    }

    @Override
    public void onPhoneDoesNotExists() {
        // The inline error is made visible here, and nothing on this screen hides it again.
        tvErrorPhoneNumber.setVisibility(View.VISIBLE);
        tvErrorPhoneNumber.setText(AppUtils.getString(R.string.phone_not_exist));
    }

    @Override
    public void onEmailDoesNotExists() {
        //nothing
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, the keyboard starts hidden and the window resizes when the keyboard
        // opens.
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
