/*
 * Connects the phone-login view to a LoginPhoneInteractor. The validation calls are forwarded
 * unchanged. loginByPhone shows the progress indicator, starts the interactor call, and then
 * passes either outcome to the view before hiding the indicator.
 */
package com.renrato.gosell.ui.modules.profile.account.login.phone;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.LogUtils;

public class LoginPhonePresenterImp extends BasePresenter<LoginPhoneView> implements LoginPhonePresenter {
    private LoginPhoneInteractor loginPhoneInteractor;

    public LoginPhonePresenterImp(LoginPhoneInteractor loginPhoneInteractor) {
        this.loginPhoneInteractor = loginPhoneInteractor;
    }

    @Override
    public boolean isValidEmail(String email) {
        return loginPhoneInteractor.isValidEmail(email);
    }

    @Override
    public boolean isValidPhone(String phone) {
        return loginPhoneInteractor.isValidPhone(phone);
    }

    @Override
    public boolean validatePassword(String password) {
        return loginPhoneInteractor.validatePassword(password);
    }

    @Override
    public void loginByPhone(String countryCode, String phoneNumber, String password) {
        // There is no isViewAttached check here, so loginByPhone must only be called while a view
        // is attached.
        getMvpView().showProgressLoading(true);

        loginPhoneInteractor.loginByPhone(countryCode, phoneNumber, password, new LoginPhoneInteractor.LoginListener() {

            @Override
            public void onLoginSuccess(GoSellUser user) {
                try {
                    // The result can arrive after the view has detached. In that case both view
                    // calls are skipped. The outcome is delivered before the progress indicator is
                    // hidden. An exception thrown by the view is only logged, and the indicator
                    // may then stay visible.
                    if (isViewAttached()) {
                        getMvpView().onLoginSuccess(user);
                        getMvpView().showProgressLoading(false);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onLoginError(RestError error) {
                try {
                    // This mirrors the success path: the error goes to the attached view first,
                    // then the progress indicator is hidden. If no view is attached, nothing is
                    // shown.
                    if (isViewAttached()) {
                        getMvpView().onLoginError(error);
                        getMvpView().showProgressLoading(false);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }
}
