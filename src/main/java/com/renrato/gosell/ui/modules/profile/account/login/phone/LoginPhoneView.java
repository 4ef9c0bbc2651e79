/*
 * These callbacks are driven by the phone-login presenter. The progress toggle is shown before
 * login and hidden after either outcome, and there is one method for each login outcome.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

public interface LoginPhoneView extends MvpView {
    void showProgressLoading(boolean isShow);

    void onLoginSuccess(GoSellUser user);

    void onLoginError(RestError error);
}
