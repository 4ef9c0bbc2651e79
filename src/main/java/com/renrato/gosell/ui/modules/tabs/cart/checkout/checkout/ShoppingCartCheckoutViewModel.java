/*
 * One call, checkoutDeliveryInfo, turns the loading flag on, posts the request through the
 * interactor, and answers on one of two LiveData. A result becomes a one-shot event on
 * liveDataCheckoutDelivery. A RestError becomes a one-shot event on liveDataCheckoutDeliveryError.
 * The loading flag is cleared before either event is posted.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodInteractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

/**
 * Posts the delivery and payment info of the checkout screen (the smart PayPal shortcut to the
 * last step) through the delivery page's interactor, which also fills in today's free-ship count.
 */
public class ShoppingCartCheckoutViewModel extends BaseViewModel {

    /**
     * Carries the order-completed body of a successful post.
     */
    public MutableLiveData<MutableLiveDataEvent<ConfirmOrderCompletedResponseModel>> liveDataCheckoutDelivery = new MutableLiveData<>();
    /**
     * Carries the RestError of a failed post; each event is meant to be read once.
     */
    public MutableLiveData<MutableLiveDataEvent<RestError>> liveDataCheckoutDeliveryError = new MutableLiveData<>();
    /**
     * true while a post is in flight; each callback sets it back to false.
     */
    public MutableLiveData<Boolean> liveDataShowLoading = new MutableLiveData<>();

    /**
     * The interactor is created here, not injected, so this view model always calls the real
     * delivery-page service.
     */
    private final PageDeliveryMethodInteractor interactor = new PageDeliveryMethodInteractorImp();

    public void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel postModel) {
        // setValue must run on the main thread, so this method must be called from the UI. The
        // callbacks use postValue because they may arrive on another thread.
        liveDataShowLoading.setValue(true);
        interactor.checkoutDeliveryInfo(postModel, new PageDeliveryMethodInteractor.OnCheckoutDeliveryInfoListener() {
            @Override
            public void onSuccess(ConfirmOrderCompletedResponseModel response) {
                // Loading is turned off on success and on error alike, so the spinner never
                // outlives the request.
                liveDataShowLoading.postValue(false);
                liveDataCheckoutDelivery.postValue(new MutableLiveDataEvent<>(response));
            }

            @Override
            public void onRestError(RestError restError) {
                liveDataShowLoading.postValue(false);
                liveDataCheckoutDeliveryError.postValue(new MutableLiveDataEvent<>(restError));
            }
        });
    }
}
