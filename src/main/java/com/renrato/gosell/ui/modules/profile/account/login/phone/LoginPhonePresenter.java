/*
 * These are the calls the phone-login screen makes: three input checks and a login request whose
 * result reaches the view.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

public interface LoginPhonePresenter {
    boolean isValidEmail(String email);

    boolean isValidPhone(String phone);

    boolean validatePassword(String password);

    void loginByPhone(String countryCode, String phoneNumber, String password);

}
