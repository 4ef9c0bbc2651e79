/*
 * Wraps LoginFacebookInteractorImp: shows progress, passes the login fields through unchanged, and
 * turns the result into onLoginFacebookSuccess or onLoginFacebookFail on the view.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractor;

/**
 * Runs the social login and reports to the view while it is attached.
 */
public class LoginFacebookPresenterImp extends BasePresenter<LoginFacebookView> {
    private final LoginFacebookInteractorImp interactor;

    public LoginFacebookPresenterImp(LoginFacebookInteractorImp interactor) {
        this.interactor = interactor;
    }

    public void socialLogin(String provider, String userId, String accessToken, String shopName, String shopUrl) {
        if (isViewAttached()) getMvpView().showProgressLoading(true);
        interactor.socialLogin(provider, userId, accessToken, shopName, shopUrl, new LoginPhoneInteractor.LoginListener() {
            @Override
            public void onLoginSuccess(GoSellUser user) {
                // A view that detached while the request ran gets nothing, not even the progress
                // being hidden.
                if (!isViewAttached()) return;
                getMvpView().showProgressLoading(false);
                getMvpView().onLoginFacebookSuccess(user);
            }

            @Override
            public void onLoginError(RestError error) {
                if (!isViewAttached()) return;
                getMvpView().showProgressLoading(false);
                // The failure text joins the code and the message with a space, so code 400 with
                // message "Bad request" becomes "400 Bad request".
                getMvpView().onLoginFacebookFail(error.getCode() + " " + error.getMessage());
            }
        });
    }
}
