/*
 * Forwards each reset-code request with a Listener of its own. That Listener knows whether it
 * served the phone or the email request, and it drops the result if the view was detached in the
 * meantime.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;

import java.net.HttpURLConnection;

/**
 * Sends reset-code requests through the interactor and reports to the view while it is attached;
 * a 404 answer means no account has that email or phone.
 */
public class ResetPassPresenterImp extends BasePresenter<ResetPassView> implements ResetPassPresenter {
    private final ResetPassInteractor resetPassInteractor;

    public ResetPassPresenterImp(ResetPassInteractor resetPassInteractor) {
        this.resetPassInteractor = resetPassInteractor;
    }

    @Override
    public void requestResetPasswordEmailAccount(String email) {
        resetPassInteractor.requestResetPasswordEmailAccount(email, new Listener(false));
    }

    @Override
    public void requestResetPasswordPhoneAccount(String countryCode, String phone) {
        resetPassInteractor.requestResetPasswordPhoneAccount(countryCode, phone, new Listener(true));
    }

    /**
     * One instance is created per request; when the answer is 404, byPhone picks between
     * onPhoneDoesNotExists and onEmailDoesNotExists.
     */
    private class Listener implements ResetPassInteractor.RequestResetPassListener {
        private final boolean byPhone;

        Listener(boolean byPhone) {
            this.byPhone = byPhone;
        }

        @Override
        public void onSuccess() {
            if (isViewAttached()) getMvpView().onRequestResetPassSuccess();
        }

        @Override
        public void onError(RestError error) {
            if (!isViewAttached()) return;
            // A null error, or any code other than 404 such as 500, falls through to the generic
            // onRequestResetPassError.
            if (error != null && error.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                if (byPhone) getMvpView().onPhoneDoesNotExists();
                else getMvpView().onEmailDoesNotExists();
            } else {
                getMvpView().onRequestResetPassError();
            }
        }
    }
}
