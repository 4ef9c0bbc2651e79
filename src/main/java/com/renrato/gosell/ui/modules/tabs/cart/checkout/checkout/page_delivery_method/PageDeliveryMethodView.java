/*
 * View callbacks for the delivery step. The presenter calls showLoading(true) before the request,
 * then showLoading(false) followed by either the success callback or the failure callback.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

public interface PageDeliveryMethodView extends MvpView {

    void checkoutDeliveryInfoSuccess(ConfirmOrderCompletedResponseModel orderCompletedResponseModel);

    void checkoutDeliveryInfoFailed(RestError restError);

    void showLoading(boolean isShow);
}
