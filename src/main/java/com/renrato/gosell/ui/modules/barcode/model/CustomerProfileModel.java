package com.renrato.gosell.ui.modules.barcode.model;

import com.renrato.gosell.ui.general.model.PhoneModel;

/**
 * The user's customer profile in the store (getCustomerProfile); its id is what the user's barcode
 * encodes.
 */
public class CustomerProfileModel {

    /**
     * There are no setters. The fields are filled only from the profile response.
     */
    private String id;
    private String fullName;
    private String email;
    private PhoneModel mobile;
    private String currencyCode;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public PhoneModel getMobile() {
        return mobile;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
