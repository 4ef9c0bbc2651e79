/*
 * Cart-row error that adds a public remainingStock count to the shared row ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CartItemErrorItemFlashSaleExceedStockModel extends CartItemErrorModel {

    public long remainingStock;
}
