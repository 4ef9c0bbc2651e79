package com.renrato.gosell.ui.modules.profile.account.login;

/**
 * Implemented by the screen that runs the Facebook login; the login and sign-up tabs call it from
 * their Facebook button.
 */
public interface LoginByFacebookHandler {
    /**
     * Called from the Facebook button's click listener on the login and sign-up tabs.
     */
    void onRequestLoginByFacebook();
}
