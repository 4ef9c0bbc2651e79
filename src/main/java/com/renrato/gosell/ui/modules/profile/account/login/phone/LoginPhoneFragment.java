/*
 * Builds the phone login form by hand from the layout and checks the number and password with the
 * presenter, enabling submit only when both pass. It then hands the dial code of the chosen
 * country, the trimmed number and the password to LoginPhonePresenterImp, which answers through
 * onLoginSuccess or onLoginError. The presenter is created and attached in initView and detached
 * in onDestroyView. It must exist before validateInput first runs, because that method calls it.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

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
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassPhoneActivity;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.utils.AppUtils;

/**
 * The phone tab of the login screen: country, number and password, a link to the password reset
 * and the Facebook button, which the hosting screen handles.
 */
public class LoginPhoneFragment extends BaseFragment implements LoginPhoneView {

    private LoginByFacebookHandler loginByFacebookHandler;
    private LoginPhonePresenterImp loginPresenter;
    private TextView tvCountryName;
    private TextView tvCountryCode;
    private LimitEditTextView phoneNumber;
    private LimitEditTextView limitEditPassword;
    private TextView tvErrorPhone;
    private TextView tvErrorPassword;
    private TextView btnLogin;
    /**
     * Index 0 is the country name and index 1 the dial code sent with every login and reset
     * request; it stays null until setCountry runs in initView.
     */
    private String[] countryCodeInfo;
    private boolean enableSubmitData;

    /**
     * A null handler is allowed; the Facebook tap then falls back to the hosting activity.
     */
    public static LoginPhoneFragment newInstance(LoginByFacebookHandler loginByFacebookHandler) {
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        fragment.loginByFacebookHandler = loginByFacebookHandler;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_social_login_phone;
    }

    @Override
    protected void initView(View rootView) {
        tvCountryName = rootView.findViewById(R.id.fragment_social_login_phone_country_name);
        tvCountryCode = rootView.findViewById(R.id.fragment_social_login_phone_country_code);
        phoneNumber = rootView.findViewById(R.id.fragment_social_login_phone_number);
        limitEditPassword = rootView.findViewById(R.id.fragment_social_login_phone_password);
        tvErrorPhone = rootView.findViewById(R.id.fragment_social_login_phone_tv_error_phone_number);
        tvErrorPassword = rootView.findViewById(R.id.fragment_social_login_phone_tv_error_password);
        btnLogin = rootView.findViewById(R.id.fragment_social_login_phone_submit);
        btnLogin.setOnClickListener(v -> login());
        rootView.findViewById(R.id.fragment_social_login_phone_country).setOnClickListener(v -> LoginFlow.pickCountry(mActivity, this::setCountry));
        // The reset screen gets the whole country array, its dial code and the trimmed number
        // typed so far, so the user need not enter them again.
        rootView.findViewById(R.id.fragment_social_login_phone_forgot_pass).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ForgotPassPhoneActivity.class);
            intent.putExtra(ForgotPassPhoneActivity.PHONE_DATA, countryCodeInfo);
            intent.putExtra(ForgotPassPhoneActivity.COUNTRY_CODE, countryCodeInfo[1]);
            intent.putExtra(ForgotPassPhoneActivity.PHONE_NUMBER, phoneNumber.getText().trim());
            mActivity.openOtherActivityWithAnimation(intent);
        });
        // Without an injected handler the activity is cast, which throws ClassCastException if it
        // does not implement LoginByFacebookHandler.
        rootView.findViewById(R.id.llLoginFacebookContainer).setOnClickListener(v -> (loginByFacebookHandler != null ? loginByFacebookHandler : (LoginByFacebookHandler) requireActivity()).onRequestLoginByFacebook());
        setCountry(LoginFlow.defaultCountry());
        // Created after setCountry but before validateInput is first called, since validateInput
        // reads loginPresenter.
        loginPresenter = new LoginPhonePresenterImp(new LoginPhoneInteractorImp());
        loginPresenter.attachView(this);
        LoginFlow.watch(this::validateInput, phoneNumber, limitEditPassword);
        // Runs once directly so the error texts and the button match the fields before anything is
        // typed.
        validateInput();
    }

    private void setCountry(String[] countryInfo) {
        countryCodeInfo = countryInfo;
        tvCountryName.setText(countryInfo[0]);
        tvCountryCode.setText(countryInfo[1]);
    }

    private void validateInput() {
        // The number is trimmed but the password is not, so spaces count toward the password
        // check.
        String phone = phoneNumber.getText().trim();
        String password = limitEditPassword.getText();
        boolean isPhoneValid = loginPresenter.isValidPhone(phone);
        boolean isPasswordValid = loginPresenter.validatePassword(password);
        LoginFlow.showErrorIfTyped(tvErrorPhone, phone, isPhoneValid, R.string.market_text_invalid_phone);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password, isPasswordValid, R.string.social_password_too_short);
        // Both checks must pass; login reads this flag rather than the button's state.
        enableSubmitData = isPhoneValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnLogin, enableSubmitData, colorPrimaryConfig);
    }

    private void login() {
        // A tap while the input is invalid does nothing.
        if (!enableSubmitData) return;
        AppUtils.hideKeyboard(limitEditPassword.getEditText());
        loginPresenter.loginByPhone(countryCodeInfo[1], phoneNumber.getText().trim(), limitEditPassword.getText());
    }

    @Override
    public void showProgressLoading(boolean isShow) {
        if (isShow) showLoadingDialog();
        else hideLoadingDialog();
    }

    @Override
    public void onLoginSuccess(GoSellUser user) {
        LoginFlow.onLoggedIn(user, LoginOrCreateAccountActivity.DEFAULT_OPEN_PHONE_TAB,
                LoginPhoneFragment.class.getSimpleName() + "_LOGIN_TYPE_PHONE");
    }

    @Override
    public void onLoginError(RestError error) {
        LoginFlow.showLoginError(mActivity, error, tvErrorPhone, R.string.phone_not_exist, tvErrorPassword,
                VerifyCodeActivity.VerifyType.VERIFY_CODE_PHONE_ACCOUNT, null,
                countryCodeInfo[1] + " " + phoneNumber.getText().trim());
    }

    @Override
    public void onDestroyView() {
        // Detached before the views are torn down, so the presenter stops holding this fragment.
        loginPresenter.detachView();
        super.onDestroyView();
    }
}
