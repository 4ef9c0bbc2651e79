/*
 * Cart-row error that adds a public purchaseLimitStock count to the shared row ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CartItemErrorItemFlashSaleExceedPurchaseLimitStockModel extends CartItemErrorModel {

    public long purchaseLimitStock;
}
