/*
 * Turns interactor outcomes into calls on VerifyCodeView. Each request method gives the interactor
 * an anonymous listener. That listener first checks isViewAttached and only then calls getMvpView,
 * and it catches and logs any exception thrown by the view. As a result, a view detached
 * mid-request simply misses the result. The interactor passed to the constructor is the only
 * state; all work, including validation, is delegated to it. All three resend paths end in the
 * same onResendCodeSuccess and onResendCodeFail view calls.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.utils.LogUtils;

public class VerifyCodePresenterImp extends BasePresenter<VerifyCodeView> implements VerifyCodePresenter {

    /**
     * Set once by the constructor and used by every request method.
     */
    VerifyCodeInteractor verifyCodeInteractor;

    public VerifyCodePresenterImp(VerifyCodeInteractor verifyCodeInteractor) {
        this.verifyCodeInteractor = verifyCodeInteractor;
    }

    //region ACTIVE CODE
    @Override
    public void requestActivate(String code) {
        verifyCodeInteractor.requestActivate(code, new VerifyCodeInteractor.ActivateListener() {
            @Override
            public void onActivateSuccess() {
                // The request may finish after the view has gone, so the attach check drops the
                // result, and the try/catch keeps a view exception from escaping into the
                // interactor's subscriber.
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onVerifyCodeSuccess();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }

            @Override
            public void onActivateFail() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onVerifyCodeFail();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }
        });
    }

    @Override
    public void requestResendCode() {
        verifyCodeInteractor.requestResendCode(new VerifyCodeInteractor.ResendListener() {
            @Override
            public void onResendSuccess() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeSuccess();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }

            @Override
            public void onResendFail() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeFail();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }
        });
    }
    //endregion

    //region RESET PASSWORD
    @Override
    public void resetPassword(String code, String newPass) {
        verifyCodeInteractor.resetPassword(code, newPass, new VerifyCodeInteractor.ResetPassListener() {
            @Override
            public void onResetPassSuccess() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResetPassSuccess();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }

            @Override
            public void onResetPassFail(RestError restError) {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        // An error code of 404 is shown as a wrong verification code through
                        // onVerifyCodeFail. Any other code, for example 500, goes to
                        // onResetPassFail together with the error.
                        if(restError.getCode() == 404){
                            getMvpView().onVerifyCodeFail();
                        }else{
                            getMvpView().onResetPassFail(restError);
                        }

                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }
        });
    }

    @Override
    public boolean validateCode(String code) {
        // Pure delegation, with no view interaction, so it can be called before any view is
        // attached.
        return verifyCodeInteractor.validateCode(code);
    }
    //endregion

    @Override
    public void resendCodeResetPasswordEmailAccount(String email) {
        // The view cannot tell an email resend from an activation resend, since both use the same
        // callbacks.
        verifyCodeInteractor.resendCodeResetPasswordEmailAccount(email, new VerifyCodeInteractor.ResendListener() {
            @Override
            public void onResendSuccess() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeSuccess();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }

            @Override
            public void onResendFail() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeFail();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }
        });
    }

    @Override
    public void resendCodeResetPasswordPhoneAccount(String countryCode, String phoneNumber) {
        // This forwards to the interactor method named resendCodePasswordPhoneAccount, with the
        // arguments in the same order.
        verifyCodeInteractor.resendCodePasswordPhoneAccount(countryCode, phoneNumber, new VerifyCodeInteractor.ResendListener() {
            @Override
            public void onResendSuccess() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeSuccess();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }

            @Override
            public void onResendFail() {
                try {
                    if (VerifyCodePresenterImp.this.isViewAttached()) {
                        getMvpView().onResendCodeFail();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                }
            }
        });
    }
}
