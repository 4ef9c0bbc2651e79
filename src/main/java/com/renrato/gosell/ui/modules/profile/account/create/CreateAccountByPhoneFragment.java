/*
 * Collects a display name, a country, a phone number and a password, keeps the sign-up button
 * enabled only while name, number and password pass validation, and on tap posts them as JSON with
 * the number nested under "mobile". The country comes from LoginFlow.defaultCountry at start and
 * from the picker afterwards, and is held in countryCodeInfo, which signUp reads. A successful
 * reply goes on to code verification with the country code and number joined, and a failed one
 * becomes an error under a field or a toast.
 */
package com.renrato.gosell.ui.modules.profile.account.create;

import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.modules.profile.account.login.LoginByFacebookHandler;
import com.renrato.gosell.ui.modules.profile.account.login.LoginFlow;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.ValidationUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The phone tab of the sign-up screen: name, country, number and password go to
 * userservices/api/register/mobile, then VerifyCodeActivity takes the code sent by SMS. The
 * Facebook button is handled by the hosting screen.
 */
public class CreateAccountByPhoneFragment extends BaseFragment {

    private LoginByFacebookHandler loginByFacebookHandler;
    private LimitEditTextView displayName;
    private LimitEditTextView phoneNumber;
    private LimitEditTextView password;
    private TextView tvCountryName;
    private TextView tvCountryCode;
    private TextView tvErrorDisplayName;
    private TextView tvErrorPhone;
    private TextView tvErrorPassword;
    private TextView btnSignUp;
    /**
     * Set only by setCountry: index 0 is the country name shown, index 1 the code shown and sent
     * as countryCode. initView fills it before any click is possible, so signUp can always read
     * index 1.
     */
    private String[] countryCodeInfo;
    private boolean enableSubmitData;

    public static CreateAccountByPhoneFragment newInstance(LoginByFacebookHandler loginByFacebookHandler) {
        CreateAccountByPhoneFragment fragment = new CreateAccountByPhoneFragment();
        fragment.loginByFacebookHandler = loginByFacebookHandler;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_social_create_account_phone;
    }

    @Override
    protected void initView(View rootView) {
        displayName = rootView.findViewById(R.id.fragment_social_create_account_phone_display_name);
        phoneNumber = rootView.findViewById(R.id.fragment_social_create_account_phone_number);
        password = rootView.findViewById(R.id.fragment_social_create_account_phone_password);
        tvCountryName = rootView.findViewById(R.id.fragment_social_create_account_phone_country_name);
        tvCountryCode = rootView.findViewById(R.id.fragment_social_create_account_phone_country_code);
        tvErrorDisplayName = rootView.findViewById(R.id.fragment_social_create_account_phone_tv_error_display_name);
        tvErrorPhone = rootView.findViewById(R.id.fragment_social_create_account_phone_tv_error_phone);
        tvErrorPassword = rootView.findViewById(R.id.fragment_social_create_account_phone_tv_error_password);
        btnSignUp = rootView.findViewById(R.id.fragment_social_create_account_phone_submit);
        btnSignUp.setOnClickListener(v -> signUp());
        // The picker hands its choice back to setCountry, which replaces both labels and
        // countryCodeInfo together, so what is shown and what is sent cannot drift apart.
        rootView.findViewById(R.id.fragment_social_create_account_phone_country).setOnClickListener(v -> LoginFlow.pickCountry(mActivity, this::setCountry));
        // Uses the handler given to newInstance or, when none was given, the hosting activity cast
        // to LoginByFacebookHandler; an activity that does not implement it makes the cast throw
        // ClassCastException on tap.
        rootView.findViewById(R.id.llLoginFacebookContainer).setOnClickListener(v -> (loginByFacebookHandler != null ? loginByFacebookHandler : (LoginByFacebookHandler) requireActivity()).onRequestLoginByFacebook());
        // Must come before any sign-up, because signUp reads countryCodeInfo[1] without a null
        // check.
        setCountry(LoginFlow.defaultCountry());
        LoginFlow.watch(this::validateInput, displayName, phoneNumber, password);
        validateInput();
    }

    private void setCountry(String[] countryInfo) {
        countryCodeInfo = countryInfo;
        tvCountryName.setText(countryInfo[0]);
        tvCountryCode.setText(countryInfo[1]);
    }

    private void validateInput() {
        boolean isNameValid = LoginFlow.checkDisplayName(tvErrorDisplayName, displayName.getText());
        // The chosen country plays no part in validation; only the text of the number is checked.
        boolean isPhoneValid = ValidationUtils.isValidPhone(phoneNumber.getText());
        boolean isPasswordValid = ValidationUtils.validatePassword(password.getText());
        LoginFlow.showErrorIfTyped(tvErrorPhone, phoneNumber.getText().trim(), isPhoneValid, R.string.market_text_invalid_phone);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password.getText(), isPasswordValid, R.string.social_password_too_short);
        // signUp trusts only this flag, so a click on the button while it is false does nothing.
        enableSubmitData = isNameValid && isPhoneValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnSignUp, enableSubmitData, colorPrimaryConfig);
    }

    private void signUp() {
        if (!enableSubmitData) return;
        AppUtils.hideKeyboard(password.getEditText());
        // Both values are fixed before the request: with countryCodeInfo holding {name, "+1"} and
        // " 5551234 " typed, the body carries mobile {countryCode "+1", phoneNumber "5551234"},
        // and verification is later given "+1 5551234".
        final String phone = phoneNumber.getText().trim();
        final String countryCode = countryCodeInfo[1];
        JSONObject json = new JSONObject();
        try {
            JSONObject mobile = new JSONObject();
            mobile.put("countryCode", countryCode);
            mobile.put("phoneNumber", phone);
            json.put("displayName", displayName.getText().trim());
            json.put("mobile", mobile);
            // Name and number are trimmed but the password is sent exactly as typed, so leading or
            // trailing spaces stay part of it.
            json.put("password", password.getText());
            json.put("langKey", AppUtils.getUserChangedLang());
            json.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            json.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        showLoadingDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        GoSellApi.getSocialService().registerByPhone(body).compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        // The loading dialog is hidden before this check, so it closes even when
                        // the fragment has left its activity; the remaining steps need the
                        // activity and this fragment's views, so they are skipped then.
                        if (!isAdded()) return;
                        // Unlike the email tab, this passes no email, only the code and number
                        // joined with a space.
                        LoginFlow.openVerifyCode(mActivity, response.body(),
                                VerifyCodeActivity.VerifyType.VERIFY_CODE_PHONE_ACCOUNT, null, countryCode + " " + phone);
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        if (!isAdded()) return;
                        // Known server keys appear under the field they concern: a number that is
                        // already registered goes under the phone, a rejected password under the
                        // password. Any other error shows a toast, except an error with code 0,
                        // which shows nothing.
                        String key = LoginFlow.errorKey(error);
                        if ("error.user.mobile.exists".equals(key)) {
                            LoginFlow.showError(tvErrorPhone, getString(R.string.social_phone_exists));
                        } else if ("error.user.password.invalid".equals(key)) {
                            LoginFlow.showError(tvErrorPassword, getString(R.string.social_password_rejected));
                        } else if (error.getCode() != 0) {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        }
                    }
                });
    }
}
