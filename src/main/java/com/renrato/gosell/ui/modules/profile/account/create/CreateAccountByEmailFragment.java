/*
 * Collects a display name, email and password, keeps the sign-up button enabled only while all
 * three pass validation, and on tap posts them as a JSON body together with the chosen language
 * and the shop's name and URL. validateInput is registered through LoginFlow.watch on the three
 * fields and also runs once at start; it sets enableSubmitData, which signUp checks again before
 * sending. A successful reply goes on to code verification with the email that was sent, and a
 * failed one becomes an error under a field or a toast.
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
 * The email tab of the sign-up screen: name, email and password go to
 * userservices/api/register/email, then VerifyCodeActivity takes the code sent by email. The
 * Facebook button is handled by the hosting screen.
 */
public class CreateAccountByEmailFragment extends BaseFragment {

    private LoginByFacebookHandler loginByFacebookHandler;
    private LimitEditTextView displayName;
    private LimitEditTextView email;
    private LimitEditTextView password;
    private TextView tvErrorDisplayName;
    private TextView tvErrorEmail;
    private TextView tvErrorPassword;
    private TextView btnSignUp;
    private boolean enableSubmitData;

    public static CreateAccountByEmailFragment newInstance(LoginByFacebookHandler loginByFacebookHandler) {
        CreateAccountByEmailFragment fragment = new CreateAccountByEmailFragment();
        fragment.loginByFacebookHandler = loginByFacebookHandler;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_social_create_account_email;
    }

    @Override
    protected void initView(View rootView) {
        displayName = rootView.findViewById(R.id.fragment_social_create_account_email_display_name);
        email = rootView.findViewById(R.id.fragment_social_create_account_email_email);
        password = rootView.findViewById(R.id.fragment_social_create_account_email_password);
        tvErrorDisplayName = rootView.findViewById(R.id.fragment_social_create_account_email_tv_error_display_name);
        tvErrorEmail = rootView.findViewById(R.id.fragment_social_create_account_email_tv_error_email);
        tvErrorPassword = rootView.findViewById(R.id.fragment_social_create_account_email_tv_error_password);
        btnSignUp = rootView.findViewById(R.id.fragment_social_create_account_email_submit);
        btnSignUp.setOnClickListener(v -> signUp());
        // Uses the handler given to newInstance or, when none was given, the hosting activity cast
        // to LoginByFacebookHandler; an activity that does not implement it makes that cast throw
        // ClassCastException when the button is tapped.
        rootView.findViewById(R.id.llLoginFacebookContainer).setOnClickListener(v -> (loginByFacebookHandler != null ? loginByFacebookHandler : (LoginByFacebookHandler) requireActivity()).onRequestLoginByFacebook());
        LoginFlow.watch(this::validateInput, displayName, email, password);
        // Runs once before any typing so that enableSubmitData and the button already match the
        // fields as first shown.
        validateInput();
    }

    private void validateInput() {
        // All three checks run on every call, so each error label stays current, not just the one
        // for the field being edited; the email goes trimmed to showErrorIfTyped, the password as
        // typed.
        boolean isNameValid = LoginFlow.checkDisplayName(tvErrorDisplayName, displayName.getText());
        boolean isEmailValid = ValidationUtils.isValidEmail(email.getText());
        boolean isPasswordValid = ValidationUtils.validatePassword(password.getText());
        LoginFlow.showErrorIfTyped(tvErrorEmail, email.getText().trim(), isEmailValid, R.string.social_invalid_email);
        LoginFlow.showErrorIfTyped(tvErrorPassword, password.getText(), isPasswordValid, R.string.social_password_too_short);
        // signUp trusts only this flag, so a click on the button while it is false does nothing.
        enableSubmitData = isNameValid && isEmailValid && isPasswordValid;
        LoginFlow.setSubmitEnabled(btnSignUp, enableSubmitData, colorPrimaryConfig);
    }

    private void signUp() {
        if (!enableSubmitData) return;
        AppUtils.hideKeyboard(password.getEditText());
        // Captured once before the request, so verification receives the email that was actually
        // sent even if the field is edited while the request runs.
        final String emailText = email.getText().trim();
        JSONObject json = new JSONObject();
        try {
            json.put("displayName", displayName.getText().trim());
            json.put("email", emailText);
            // Name and email are trimmed but the password is sent exactly as typed, so leading or
            // trailing spaces stay part of it.
            json.put("password", password.getText());
            json.put("langKey", AppUtils.getUserChangedLang());
            json.put("goSellShopName", GoSellApplication.getInstance().getGoSellShopName());
            json.put("goSellShopUrl", GoSellApplication.getInstance().getGoSellShopUrl());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // The dialog opened here is closed in both callbacks below, on success and on error.
        showLoadingDialog();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        GoSellApi.getSocialService().registerByEmail(body).compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        // The loading dialog is hidden before this check, so it closes even when
                        // the fragment has left its activity; the remaining steps need the
                        // activity and this fragment's views, so they are skipped then.
                        if (!isAdded()) return;
                        LoginFlow.openVerifyCode(mActivity, response.body(),
                                VerifyCodeActivity.VerifyType.VERIFY_CODE_EMAIL_ACCOUNT, emailText, null);
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        if (!isAdded()) return;
                        // Known server keys appear under the field they concern: an email that is
                        // already registered goes under the email, a rejected password under the
                        // password. Any other error shows a toast, except an error with code 0,
                        // which shows nothing.
                        String key = LoginFlow.errorKey(error);
                        if ("error.user.email.exists".equals(key)) {
                            LoginFlow.showError(tvErrorEmail, getString(R.string.social_email_exists));
                        } else if ("error.user.password.invalid".equals(key)) {
                            LoginFlow.showError(tvErrorPassword, getString(R.string.social_password_rejected));
                        } else if (error.getCode() != 0) {
                            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                        }
                    }
                });
    }
}
