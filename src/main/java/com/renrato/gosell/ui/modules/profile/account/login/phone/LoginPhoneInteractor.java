package com.renrato.gosell.ui.modules.profile.account.login.phone;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

/**
 * Input checks and the phone-login request; the result comes back through LoginListener.
 */
public interface LoginPhoneInteractor {
    boolean isValidEmail(String email);

    boolean isValidPhone(String phone);

    boolean validatePassword(String password);

    /**
     * The country code and the number go separately. The fragment passes the number trimmed and
     * the password as typed.
     */
    void loginByPhone(String countryCode, String phoneNumber, String password, LoginListener listener);

    /**
     * Exactly one of the two is called per request.
     */
    interface LoginListener {
        void onLoginSuccess(GoSellUser user);

        void onLoginError(RestError error);
    }
}
