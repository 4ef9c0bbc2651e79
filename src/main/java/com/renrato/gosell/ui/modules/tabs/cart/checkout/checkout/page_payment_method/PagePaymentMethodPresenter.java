/*
 * Declares a single call that cancels checkout for an order group id.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

public interface PagePaymentMethodPresenter {

    void cancelCheckout(long orderGroupId);

}
