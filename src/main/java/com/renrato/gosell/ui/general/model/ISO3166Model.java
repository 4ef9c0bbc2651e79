package com.renrato.gosell.ui.general.model;

/**
 * A country, state, city, district or ward with its code and shown name; countries also carry a
 * dialling code (0 when none).
 */
public class ISO3166Model {

    private String code;
    private String displayName;
    /**
     * A primitive int, so it is never null; callers test for 0 instead.
     */
    private int phoneCode;

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPhoneCode() {
        return phoneCode;
    }
}
