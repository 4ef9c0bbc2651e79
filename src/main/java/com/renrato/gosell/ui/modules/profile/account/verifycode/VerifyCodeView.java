/*
 * Callbacks the presenter calls with the results of activation, code resend and password reset;
 * only the reset failure carries a RestError.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;

public interface VerifyCodeView extends MvpView {
    void onVerifyCodeSuccess();

    void onVerifyCodeFail();

    void onResendCodeSuccess();

    void onResendCodeFail();

    void onResetPassSuccess();

    void onResetPassFail(RestError restError);
}
