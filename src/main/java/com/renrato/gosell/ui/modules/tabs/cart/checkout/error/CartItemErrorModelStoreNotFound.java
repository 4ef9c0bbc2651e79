/*
 * Cart-row error type that adds nothing to the shared branch, item and model ids.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

public class CartItemErrorModelStoreNotFound extends CartItemErrorModel {
}
