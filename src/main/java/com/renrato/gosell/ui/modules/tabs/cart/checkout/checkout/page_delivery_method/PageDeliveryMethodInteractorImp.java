/*
 * Sends the delivery and payment info to the market service and, when that call succeeds, makes a
 * second call for the per-day free-ship count before reporting to the listener. Both calls go
 * through applyIOSchedulersSingle, and the second call receives the first call's result so it can
 * set the count on that object and pass the same object on. After the second call the listener
 * gets onSuccess whether or not that call succeeded, and it gets onRestError only when the first
 * call fails.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

import retrofit2.Response;

public class PageDeliveryMethodInteractorImp implements PageDeliveryMethodInteractor {

    @Override
    public void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel deliveryAndPaymentInfoPostModel, OnCheckoutDeliveryInfoListener listener) {
        GoSellApi.getMarketService().checkoutDeliveryInfo(deliveryAndPaymentInfoPostModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ConfirmOrderCompletedResponseModel>>() {
                    @Override
                    public void onData(Response<ConfirmOrderCompletedResponseModel> response) {
                        if (listener != null) {
                            // Only a non-null, successful response moves on to the free-ship
                            // lookup, and its body becomes the object that is finally reported.
                            if (response != null && response.isSuccessful()) {
                                getFreeShippingCount(response.body(), listener);
                            }
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onRestError(restError);
                        }
                    }
                });
    }

    /**
     * Fetches the free-ship count as a string and stores it on result. A failed response or an
     * error still reports result, but setTotalFreeship is not called, so the model keeps whatever
     * count it already had.
     */
    private void getFreeShippingCount(ConfirmOrderCompletedResponseModel result, OnCheckoutDeliveryInfoListener listener) {
        GoSellApi.getMarketService().getFreeShipUserPerDay()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                // -1 is kept as the count when the body is not a valid int. For
                                // example, a body of "abc" or a null body makes parseInt throw
                                // NumberFormatException, which leads to setTotalFreeship(-1),
                                // while a body of "3" sets 3.
                                int freeShipCount = -1;
                                try {
                                    freeShipCount = Integer.parseInt(response.body());
                                } catch (NumberFormatException e) {
                                }
                                result.setTotalFreeship(freeShipCount);
                            }
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
    }
}
