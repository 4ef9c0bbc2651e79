package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Checkout request of the product cart: the checked cart lines (id = cart line id, quantity), the
 * coupon code and the points to use.
 */
public class EditShoppingCartItemsModel {

    /**
     * Only the checked lines; the fragment fills this from the adapter's checkout items.
     */
    private List<EditShoppingCartItemModel> cartItems;
    private String coupon;
    /**
     * Points to spend; 0 when none are used.
     */
    private long usePoint;

    public void setCartItems(List<EditShoppingCartItemModel> cartItems) {
        this.cartItems = cartItems;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setUsePoint(long usePoint) {
        this.usePoint = usePoint;
    }
}
