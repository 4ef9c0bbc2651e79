/*
 * Cart-row error for "error.shopCartItem.quantity.invalid"; Gson reads quantity, minQuantity and
 * maxQuantity from the params, and each stays 0 when absent.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CartItemErrorItemQuantityInvalidModel extends CartItemErrorModel {

    private long quantity;
    private long minQuantity;
    private long maxQuantity;

    public long getQuantity() {
        return quantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }
}
