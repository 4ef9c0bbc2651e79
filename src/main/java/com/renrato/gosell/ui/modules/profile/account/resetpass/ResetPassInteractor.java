/*
 * Starts a password reset on the server, either by email or by country code and phone number. The
 * outcome is reported through a RequestResetPassListener.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import com.renrato.gosell.rest.response.RestError;

public interface ResetPassInteractor {
    void requestResetPasswordEmailAccount(String email, RequestResetPassListener listener);

    void requestResetPasswordPhoneAccount(String countryCode, String phone, RequestResetPassListener listener);

    /**
     * onSuccess carries no data; onError passes on the RestError produced by the implementation.
     */
    interface RequestResetPassListener {
        void onSuccess();

        void onError(RestError error);
    }
}
