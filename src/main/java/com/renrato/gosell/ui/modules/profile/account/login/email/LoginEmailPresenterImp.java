/*
 * Adds email login to the phone login presenter: it shows the loading state, runs the interactor
 * and passes the answer to the attached view.
 */
package com.renrato.gosell.ui.modules.profile.account.login.email;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractor;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhonePresenterImp;

/**
 * The phone login presenter plus login by email, reported through the same LoginPhoneView
 * callbacks while the view is attached.
 */
public class LoginEmailPresenterImp extends LoginPhonePresenterImp {
    /**
     * Kept with its own type because loginByEmail exists only on LoginEmailInteractorImp.
     */
    private final LoginEmailInteractorImp interactor;

    public LoginEmailPresenterImp(LoginEmailInteractorImp interactor) {
        super(interactor);
        this.interactor = interactor;
    }

    public void loginByEmail(String email, String password) {
        // This line has no isViewAttached guard, so callers must call loginByEmail while a view is
        // attached.
        getMvpView().showProgressLoading(true);
        interactor.loginByEmail(email, password, new LoginPhoneInteractor.LoginListener() {
            @Override
            public void onLoginSuccess(GoSellUser user) {
                // A detached view gets nothing, not even the hidden progress. The loading state is
                // hidden before the result arrives, so a 403 hand-over starts with the dialog
                // closed.
                if (!isViewAttached()) return;
                getMvpView().showProgressLoading(false);
                getMvpView().onLoginSuccess(user);
            }

            @Override
            public void onLoginError(RestError error) {
                if (!isViewAttached()) return;
                getMvpView().showProgressLoading(false);
                getMvpView().onLoginError(error);
            }
        });
    }
}
