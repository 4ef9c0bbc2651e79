package com.renrato.gosell.ui.modules.barcode.model;

public class CustomerProfileModel {

    private String fullName;
    private String currencyCode;

    public String getFullName() {
        return fullName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
