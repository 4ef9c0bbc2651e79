package com.renrato.gosell.ui.modules.booking.model;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;

import java.util.List;

/**
 * Opens a checkout session over booking cart lines (id and quantity each), with an optional
 * coupon code.
 */
public class ServiceBookingCheckoutRequestModel {
    private List<EditShoppingCartItemModel> cartItems;
    /**
     * Stays null, not empty, when the user typed no coupon: checkout() in the cart fragment sends
     * null for a blank field.
     */
    private String coupon;

    public void setCartItems(List<EditShoppingCartItemModel> cartItems) {
        this.cartItems = cartItems;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
