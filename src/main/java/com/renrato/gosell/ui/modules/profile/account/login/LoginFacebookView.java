package com.renrato.gosell.ui.modules.profile.account.login;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

/**
 * Screen contract for the app's own login with a Facebook token.
 */
public interface LoginFacebookView extends MvpView {
    /**
     * Called with true when the request starts and with false when it ends.
     */
    void showProgressLoading(boolean isActive);

    /**
     * Receives the user the app logged in with the Facebook token; onLoginFacebookFail gets the
     * error text instead.
     */
    void onLoginFacebookSuccess(GoSellUser goSellUser);

    void onLoginFacebookFail(String error);
}
