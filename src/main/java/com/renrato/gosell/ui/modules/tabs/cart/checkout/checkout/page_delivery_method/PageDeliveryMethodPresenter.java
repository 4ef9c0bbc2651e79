/*
 * Declares the single presenter entry point that submits delivery and payment info for checkout.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;

public interface PageDeliveryMethodPresenter {

    void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel deliveryAndPaymentInfoPostModel);

}
