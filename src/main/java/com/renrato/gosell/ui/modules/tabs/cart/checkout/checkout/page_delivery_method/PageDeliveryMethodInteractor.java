/*
 * Defines the contract for sending delivery and payment info: checkoutDeliveryInfo takes the post
 * model and reports back through a listener, either onSuccess with the confirmed-order response or
 * onRestError with the error.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

public interface PageDeliveryMethodInteractor {

    void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel postModel, OnCheckoutDeliveryInfoListener listener);

    interface OnCheckoutDeliveryInfoListener {
        void onSuccess(ConfirmOrderCompletedResponseModel confirmOrderCompletedResponseModel);

        void onRestError(RestError restError);
    }
}
