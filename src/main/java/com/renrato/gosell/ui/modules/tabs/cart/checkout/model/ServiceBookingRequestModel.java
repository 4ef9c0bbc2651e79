package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A change to a line of the service booking cart: the line and its new quantity (0 removes it).
 */
public class ServiceBookingRequestModel {
    private Long shopCartItemId;
    private long quantity;

    public void setShopCartItemId(Long shopCartItemId) {
        this.shopCartItemId = shopCartItemId;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}
