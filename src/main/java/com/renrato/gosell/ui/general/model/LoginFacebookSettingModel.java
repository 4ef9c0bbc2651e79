/*
 * One public flag, enabledLogin, which stays false until it is set.
 */
package com.renrato.gosell.ui.general.model;

public class LoginFacebookSettingModel {

    public boolean enabledLogin;
}
