package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Summary of the user's cart: the number of items in it.
 */
public class ShoppingCartInfoModel {

    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }
}
