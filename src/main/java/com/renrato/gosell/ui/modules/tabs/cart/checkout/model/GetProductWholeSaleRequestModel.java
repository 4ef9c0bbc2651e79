package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Body of the wholesale campaign check: the cart lines to check.
 */
public class GetProductWholeSaleRequestModel {

    /**
     * Uses the same line model as the checkout request's cartItems.
     */
    private List<EditShoppingCartItemModel> cartItemVMs;

    public void setCartItemVMs(List<EditShoppingCartItemModel> cartItemVMs) {
        this.cartItemVMs = cartItemVMs;
    }
}
