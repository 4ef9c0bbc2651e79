package com.renrato.gosell.ui.general.model;

/**
 * A phone number with its country code, as the account's mobile and as the phone check body.
 */
public class PhoneModel {

    /**
     * Both fields lack setters and read null on a new instance.
     */
    private String countryCode;
    private String phoneNumber;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
