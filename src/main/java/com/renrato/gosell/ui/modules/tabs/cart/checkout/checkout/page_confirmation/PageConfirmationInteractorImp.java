/*
 * Each public method builds one market-service request and hands it to call. call runs the request
 * on the IO schedulers and passes the result to the listener through BeeCowResponse. The
 * subscription is not kept, so a call cannot be cancelled from here. PageConfirmationPresenterImp
 * copes with late answers by checking whether its view is still attached.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutPaypalResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * The confirm calls of a product checkout session. Each call answers exactly once: onSuccess with
 * the body of a 2xx response, onFail with the RestError of any other status (code and raw error
 * body) or of a transport failure (code 0).
 */
public class PageConfirmationInteractorImp {

    /**
     * Gets exactly one of the two callbacks per call, on the thread the shared IO scheduler
     * transformer delivers on.
     */
    public interface OnResultListener<T> {
        void onSuccess(T data);

        void onFail(RestError error);
    }

    public void checkoutConfirmCod(CheckoutConfirmModel model, OnResultListener<ConfirmOrderCompletedResponseModel> listener) {
        call(GoSellApi.getMarketService().checkoutConfirmCod(model), listener);
    }

    public void checkoutConfirmDebt(CheckoutConfirmModel model, OnResultListener<ConfirmOrderCompletedResponseModel> listener) {
        call(GoSellApi.getMarketService().checkoutConfirmDebt(model), listener);
    }

    public void checkoutConfirmBankTransfer(CheckoutConfirmModel model, OnResultListener<ConfirmOrderCompletedResponseModel> listener) {
        call(GoSellApi.getMarketService().checkoutConfirmBankTransfer(model), listener);
    }

    /**
     * The provider string goes along with the confirm model, so one endpoint serves every online
     * gateway.
     */
    public void checkoutConfirmOnline(CheckoutConfirmModel model, String provider, OnResultListener<ConfirmOnlineResponse> listener) {
        call(GoSellApi.getMarketService().checkoutConfirmOnline(model, provider), listener);
    }

    /**
     * transactionId is the checkout session's order group id.
     */
    public void finishOnlinePayment(String transactionId, String provider, OnResultListener<ConfirmOrderCompletedResponseModel> listener) {
        call(GoSellApi.getMarketService().finishConfirmOnline(transactionId, provider), listener);
    }

    /**
     * paypalToken is the PayPal approval token whose capture status is queried.
     */
    public void checkStatusPayPalOrder(String paypalToken, OnResultListener<ResponsePaypalCaptureResult> listener) {
        call(GoSellApi.getMarketService().checkStatusPayPalOrder(paypalToken), listener);
    }

    /**
     * Sends the smart PayPal order id to complete a checkout that went through PayPal's own
     * buttons.
     */
    public void checkoutSmartPaypal(String paypalOrderId, OnResultListener<CheckoutPaypalResponse> listener) {
        call(GoSellApi.getMarketService().checkoutSmartPaypal(paypalOrderId), listener);
    }

    /**
     * Generic over the body type, so each request's own response model reaches its listener typed.
     */
    private <T> void call(Single<Response<T>> request, OnResultListener<T> listener) {
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<T>>() {
                    @Override
                    public void onData(Response<T> response) {
                        // Passes the parsed body as it is. A 2xx response without a body reaches
                        // the listener as null.
                        listener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        // BeeCowResponse has already turned the status or transport failure into a
                        // RestError.
                        listener.onFail(error);
                    }
                });
    }
}
