package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * The user's product cart in the store: its lines and the total quantity.
 */
public class MyShoppingCartModel {

    /**
     * Null until set; callers treat a null list as an empty cart.
     */
    private List<ShoppingCartItem> shopCartItems;
    /**
     * Total quantity, passed on as the cart tab's item count.
     */
    private int itemCount;

    public List<ShoppingCartItem> getShopCartItems() {
        return shopCartItems;
    }

    public int getItemCount() {
        return itemCount;
    }
}
