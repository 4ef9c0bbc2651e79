/*
 * Phone entry for the customer pick list; its detail is the number alone, without phoneCode, or an
 * empty string when null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

public class CustomerPhoneResponseModel extends CustomerDataSelectMainModel {

    private String phoneCode;
    private String phoneNumber;

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getDetail() {
        return phoneNumber != null ? phoneNumber : "";
    }
}
