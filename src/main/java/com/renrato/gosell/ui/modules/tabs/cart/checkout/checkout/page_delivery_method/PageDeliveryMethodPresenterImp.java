/*
 * Presenter that forwards delivery and payment info to the interactor and shows loading around the
 * call. On success it walks the returned orders, copies each order group's currency down onto
 * every delivery order inside it, and then hands the model to the view. On a rest error it hands
 * the error to the view. Both callbacks return early when no view is attached, so loading is not
 * hidden and nothing is delivered after the view detaches.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;

public class PageDeliveryMethodPresenterImp extends BasePresenter<PageDeliveryMethodView> implements PageDeliveryMethodPresenter {

    protected PageDeliveryMethodInteractor mInteractor;

    public PageDeliveryMethodPresenterImp(PageDeliveryMethodInteractor mInteractor) {
        this.mInteractor = mInteractor;
    }

    @Override
    public void checkoutDeliveryInfo(CheckoutDeliveryAndPaymentInfoPostModel deliveryAndPaymentInfoPostModel) {

        // Loading is shown only when a view is attached, but the interactor call is made either
        // way.
        if (isViewAttached()) {
            getMvpView().showLoading(true);
        }

        mInteractor.checkoutDeliveryInfo(deliveryAndPaymentInfoPostModel, new PageDeliveryMethodInteractor.OnCheckoutDeliveryInfoListener() {
            @Override
            public void onSuccess(ConfirmOrderCompletedResponseModel responseModel) {

                if (!isViewAttached()) return;

                getMvpView().showLoading(false);

                // A null list at any of the three levels is skipped. For example, an order group
                // with currency X and two delivery groups of three orders each gets X set on all
                // six delivery orders.
                if (responseModel.getOrders() != null) {
                    for (OrderGroupInfoModel orderGroupInfoModel : responseModel.getOrders()) {

                        String currency = orderGroupInfoModel.getCurrency();

                        if (orderGroupInfoModel.getDeliveryOrderGroups() != null)
                            for (DeliveryMethodOrderGroup deliveryMethodOrderGroup : orderGroupInfoModel.getDeliveryOrderGroups()) {

                                if (deliveryMethodOrderGroup.getDeliveryOrders() != null) {
                                    for (DeliveryMethodOrder deliveryMethodOrder : deliveryMethodOrderGroup.getDeliveryOrders()) {

                                        deliveryMethodOrder.setCurrency(currency);

                                    }
                                }
                            }

                    }
                }

                // The view receives the same model it was given, after the currencies were set on
                // it in place.
                getMvpView().checkoutDeliveryInfoSuccess(responseModel);

            }

            @Override
            public void onRestError(RestError restError) {

                if (!isViewAttached()) return;

                getMvpView().showLoading(false);

                getMvpView().checkoutDeliveryInfoFailed(restError);

            }
        });

    }

}
