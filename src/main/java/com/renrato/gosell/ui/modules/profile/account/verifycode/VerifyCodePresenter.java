/*
 * Presenter contract for the verify-code screen: activation, code resend by user, email or phone,
 * password reset, and code validation.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

public interface VerifyCodePresenter {
    void requestActivate(String code);

    void requestResendCode();

    void resetPassword(String code, String newPass);

    boolean validateCode(String code);

    void resendCodeResetPasswordEmailAccount(String toValue);

    void resendCodeResetPasswordPhoneAccount(String countryCode, String phoneNumber);
}
