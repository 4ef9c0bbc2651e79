/*
 * The view side of the confirmation page's presenter. showLoading toggles the busy state, and
 * every confirm call has a success method and a failed method. The presenter calls these only
 * while the view is attached. The failed methods receive the RestError that the interactor built.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutPaypalResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;

/**
 * Callbacks of the confirmation page: one success/failed pair per confirm call. The presenter
 * hides the loading before each of them (for an online success only when asked to).
 */
public interface PageConfirmationView extends MvpView {

    /**
     * true when a confirm call starts and false when it ends. For an online success, false comes
     * only if the presenter was asked to hide the loading.
     */
    void showLoading(boolean isShownLoading);

    void onConfirmCodSuccess(ConfirmOrderCompletedResponseModel orderData);

    void onConfirmCodFailed(RestError error);

    void onConfirmDebtSuccess(ConfirmOrderCompletedResponseModel orderData);

    void onConfirmDebtFailed(RestError error);

    void onConfirmBankTransferSuccess(ConfirmOrderCompletedResponseModel orderData);

    void onConfirmBankTransferFailed(RestError error);

    /**
     * Called when the order group id has been finished for the given online provider.
     */
    void onFinishOnlinePaymentSuccess(ConfirmOrderCompletedResponseModel orderData);

    void onFinishOnlinePaymentFailed(RestError error);

    /**
     * Gets the online-confirm response. Whether the loading is still shown depends on the
     * presenter's hideLoadingIfSuccess argument.
     */
    void onConfirmOnlineSuccess(ConfirmOnlineResponse response);

    void onConfirmOnlineFailed(RestError error);

    void onCheckStatusPayPalOrderSuccess(ResponsePaypalCaptureResult response);

    void onCheckStatusPayPalOrderFailed(RestError error);

    /**
     * Gets the response of the smart PayPal checkout done with a PayPal order id.
     */
    void onCheckoutSmartPaypalSuccess(CheckoutPaypalResponse response);

    void onCheckoutSmartPaypalFailed(RestError error);
}
