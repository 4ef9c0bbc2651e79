/*
 * Declares the data operations behind the verification screen: activating an account with a code,
 * resending activation or reset codes by email or phone, checking a code's format, and resetting a
 * password with a code. Asynchronous results come back through the nested listeners, while
 * validateCode returns its answer directly.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.rest.response.RestError;

public interface VerifyCodeInteractor {
    void requestActivate(String code, ActivateListener activateListener);

    void requestResendCode(ResendListener resendListener);

    void resendCodeResetPasswordEmailAccount(String email, ResendListener resendListener);

    void resendCodePasswordPhoneAccount(String countryCode, String phone, ResendListener resendListener);

    boolean validateCode(String code);

    void resetPassword(String code, String password, ResetPassListener resetPassListener);

    interface ActivateListener {
        void onActivateSuccess();

        void onActivateFail();
    }

    interface ResendListener {
        void onResendSuccess();

        void onResendFail();
    }

    /**
     * Only the reset failure carries a RestError, so callers can inspect its HTTP code and
     * message.
     */
    interface ResetPassListener {
        void onResetPassSuccess();

        void onResetPassFail(RestError restError);
    }
}
