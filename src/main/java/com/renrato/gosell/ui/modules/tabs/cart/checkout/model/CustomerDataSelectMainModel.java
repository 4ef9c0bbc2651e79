package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A saved phone number or email of the customer offered in the pick list. type "MAIN" marks the
 * main one; getDetail is the text the list is filtered on.
 */
public abstract class CustomerDataSelectMainModel {

    private String type;

    public String getType() {
        return type;
    }

    /**
     * Used for filtering; the email and phone models return "" rather than null.
     */
    public abstract String getDetail();
}
