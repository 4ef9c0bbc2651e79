/*
 * Cart-row error for "error.item.outOfStock"; Gson fills remainingQuantity from the params and
 * leaves it 0 when the value is absent.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CartItemErrorItemOutOfStockModel extends CartItemErrorModel {

    private long remainingQuantity;

    public long getRemainingQuantity() {
        return remainingQuantity;
    }
}
