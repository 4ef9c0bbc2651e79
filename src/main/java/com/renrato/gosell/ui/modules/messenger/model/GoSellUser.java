/*
 * Plain holder of the signed-in account: ids, both tokens, login state and type, contact data,
 * avatar, language and location codes, and nested settings. It has no logic. Getters return the
 * fields as they are, so any of them may be null or 0 until something fills them.
 */
package com.renrato.gosell.ui.modules.messenger.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.general.model.PhoneModel;

import java.util.List;

/**
 * The account returned by the login calls and kept in the social cache as the current user. It
 * holds the access and refresh tokens, so it must not be logged or shown as a whole; logged and
 * loginType are set by the app, not by the server.
 */
public class GoSellUser {

    private long id;
    private String accessToken;
    private String refreshToken;
    /**
     * Defaults to false, so an instance reports being signed in only after setLogged(true).
     */
    private boolean logged;
    private int loginType;
    private String customerProfileId;
    /**
     * This field and the ones below it without setters keep their defaults unless filled by code
     * that writes fields directly.
     */
    private String displayName;
    private String email;
    private String phoneNumber;
    private PhoneModel mobile;
    private AmazonImageModel avatar;
    private String langKey;
    private String locationCode;
    private String countryCode;
    private Settings settings;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setCustomerProfileId(String customerProfileId) {
        this.customerProfileId = customerProfileId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneModel getMobile() {
        return mobile;
    }

    public AmazonImageModel getAvatar() {
        return avatar;
    }

    public String getLangKey() {
        return langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Nested account settings. Its only list is returned as the stored reference, so a caller's
     * changes alter this user, and it is null when never filled.
     */
    public static class Settings {

        private List<Long> userCompanyIndustryInterests;

        public List<Long> getUserCompanyIndustryInterests() {
            return userCompanyIndustryInterests;
        }
    }
}
