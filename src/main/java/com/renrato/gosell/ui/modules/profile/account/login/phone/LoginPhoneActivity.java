/*
 * Runs the standalone phone login. initView wires the shared layout, sets the default country,
 * creates a LoginPhonePresenterImp and watches the number and password fields. validateInput
 * toggles the labels, enableSubmitData and the submit button. The country row opens
 * LoginFlow.pickCountry, and setCountry stores and shows the choice. A valid submit sends the
 * dialling code, the trimmed number and the password through the presenter; the answer returns to
 * onLoginSuccess or onLoginError, which hand over to LoginFlow, and the posted LoginSuccessEvent
 * closes the screen through onLoginSuccessEvent.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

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
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassPhoneActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login by country, phone number and password as a screen of its own (the login tabs use
 * LoginPhoneFragment), and the base of ForgotPassPhoneActivity. The Facebook part of the form is
 * hidden: Facebook login runs in LoginOrCreateAccountActivity.
 */
public class LoginPhoneActivity extends BaseActivity implements LoginPhoneView {

    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.social_layout_toolbar_text)
    protected FontTextView toolbarTitle;
    @BindView(R.id.fragment_social_login_phone_country_name)
    protected TextView tvCountryName;
    @BindView(R.id.fragment_social_login_phone_country_code)
    protected TextView tvCountryCode;
    @BindView(R.id.fragment_social_login_phone_number)
    protected LimitEditTextView phoneNumber;
    @BindView(R.id.fragment_social_login_phone_tv_error_phone_number)
    TextView tvErrorPhone;
    @BindView(R.id.fragment_social_login_phone_password)
    protected LimitEditTextView limitEditPassword;
    @BindView(R.id.fragment_social_login_phone_tv_error_password)
    TextView tvErrorPassword;
    @BindView(R.id.fragment_social_login_phone_submit)
    protected FontTextView btnContinue;
    @BindView(R.id.llLoginFacebookContainer)
    protected LinearLayout llLoginFacebookContainer;

    /**
     * [0] country name, [1] dialling code such as "+84".
     */
    protected String[] countryCodeInfo;
    /**
     * The dialling code sent with the number.
     */
    protected String currentCountryCode;
    /**
     * The password field's label; ForgotPassPhoneActivity relabels the field as the new password.
     */
    protected String passwordHint;
    /**
     * True while the number and the password are both valid; submitting waits for it.
     */
    protected boolean enableSubmitData;

    /**
     * Created in initView after the default country is set; validateInput calls it, so it must
     * exist before the first validation.
     */
    private LoginPhonePresenterImp loginPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_social_login_phone;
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
        findViewById(R.id.fragment_social_login_phone_bottom_content).setVisibility(View.GONE);
        // Starts on ["Vietnam", "+84"] until the user picks another country.
        setCountry(LoginFlow.defaultCountry());
        loginPresenter = new LoginPhonePresenterImp(new LoginPhoneInteractorImp());
        loginPresenter.attachView(this);
        // Watching starts only once the presenter exists. The manual run sets the initial state;
        // for example, empty fields leave both labels hidden and the button grey.
        LoginFlow.watch(this::validateInput, phoneNumber, limitEditPassword);
        validateInput();
    }

    private void setCountry(String[] countryInfo) {
        // The array and the code are kept apart: the code goes with the login, and the whole array
        // goes to the reset screen. Changing the country does not rerun validateInput, since
        // isValidPhone sees only the number.
        countryCodeInfo = countryInfo;
        currentCountryCode = countryInfo[1];
        tvCountryName.setText(countryInfo[0]);
        tvCountryCode.setText(countryInfo[1]);
    }

    private void validateInput() {
        // The number is trimmed, and the password is taken as typed.
        String phone = phoneNumber.getText().trim();
        String password = limitEditPassword.getText();
        boolean isPhoneValid = loginPresenter.isValidPhone(phone);
        boolean isPasswordValid = loginPresenter.validatePassword(password);
        LoginFlow.showErrorIfTyped(tvErrorPhone, phone, isPhoneValid, R.string.market_text_invalid_phone);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password, isPasswordValid, R.string.social_password_too_short);
        enableSubmitData = isPhoneValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnContinue, enableSubmitData, colorPrimaryConfig);
    }

    @OnClick(R.id.fragment_social_login_phone_country)
    void countryClicked() {
        // The picker hands back [name, "+code"], the same shape as defaultCountry, so setCountry
        // takes it directly.
        LoginFlow.pickCountry(this, this::setCountry);
    }

    @OnClick(R.id.fragment_social_login_phone_submit)
    public void onLoginClicked() {
        // A click only submits while the last validation passed.
        if (!enableSubmitData) return;
        AppUtils.hideKeyboard(limitEditPassword.getEditText());
        // The dialling code is sent apart from the number, for example "+84" and "912345678".
        loginPresenter.loginByPhone(currentCountryCode, phoneNumber.getText().trim(), limitEditPassword.getText());
    }

    @OnClick(R.id.fragment_social_login_phone_forgot_pass)
    void forgotPassClicked() {
        Intent intent = new Intent(this, ForgotPassPhoneActivity.class);
        // The reset screen gets the country array, the code alone and the trimmed number, even
        // when the number is empty.
        intent.putExtra(ForgotPassPhoneActivity.PHONE_DATA, countryCodeInfo);
        intent.putExtra(ForgotPassPhoneActivity.COUNTRY_CODE, currentCountryCode);
        intent.putExtra(ForgotPassPhoneActivity.PHONE_NUMBER, phoneNumber.getText().trim());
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
        // The phone tab is remembered for the next login screen, and the source reads
        // "LoginPhoneActivity_LOGIN_TYPE_PHONE".
        LoginFlow.onLoggedIn(user, LoginOrCreateAccountActivity.DEFAULT_OPEN_PHONE_TAB,
                LoginPhoneActivity.class.getSimpleName() + "_LOGIN_TYPE_PHONE");
    }

    @Override
    public void onLoginError(RestError error) {
        // The code screen shows the number as code, space, number, for example "+84 912345678".
        // With no email given, the cached SKIP_REGISTER_EMAIL is null. A 404 puts phone_not_exist
        // under the number field.
        String phone = currentCountryCode + " " + phoneNumber.getText().trim();
        LoginFlow.showLoginError(this, error, tvErrorPhone, R.string.phone_not_exist, tvErrorPassword,
                VerifyCodeActivity.VerifyType.VERIFY_CODE_PHONE_ACCOUNT, null, phone);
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
