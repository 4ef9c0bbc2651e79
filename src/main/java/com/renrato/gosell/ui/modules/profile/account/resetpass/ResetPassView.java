package com.renrato.gosell.ui.modules.profile.account.resetpass;

import com.renrato.gosell.mvp.MvpView;

/**
 * Outcomes of a reset-code request; an unknown account gets its own callback per channel.
 */
public interface ResetPassView extends MvpView {
    void onRequestResetPassSuccess();

    void onRequestResetPassError();

    /**
     * Called instead of onRequestResetPassError when the phone request gets a 404.
     */
    void onPhoneDoesNotExists();

    void onEmailDoesNotExists();
}
