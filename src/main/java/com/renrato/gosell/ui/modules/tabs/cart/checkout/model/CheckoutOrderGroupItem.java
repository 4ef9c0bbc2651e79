package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * One order inside a checkout order group.
 */
public class CheckoutOrderGroupItem {

    private long bcOrderId;
    /**
     * Copied onto each order built by convertIntoConfirmOrderCompleteResponse.
     */
    private String currency;

    public long getBcOrderId() {
        return bcOrderId;
    }

    public String getCurrency() {
        return currency;
    }
}
