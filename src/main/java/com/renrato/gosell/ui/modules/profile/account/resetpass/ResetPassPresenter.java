/*
 * Starts a password reset from a view, either by email or by country code and phone number.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

public interface ResetPassPresenter {
    void requestResetPasswordEmailAccount(String email);

    void requestResetPasswordPhoneAccount(String countryCode, String phone);
}
