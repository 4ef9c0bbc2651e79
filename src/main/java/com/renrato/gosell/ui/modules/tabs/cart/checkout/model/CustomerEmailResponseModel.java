/*
 * Email entry for the customer pick list; its detail is the email, or an empty string when null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

public class CustomerEmailResponseModel extends CustomerDataSelectMainModel {

    private String email;

    public String getEmail() {
        return email;
    }

    @Override
    public String getDetail() {
        return email != null ? email : "";
    }
}
