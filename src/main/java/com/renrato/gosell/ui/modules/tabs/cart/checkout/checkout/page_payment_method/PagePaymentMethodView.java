/*
 * Declares the single view call for the payment step, which shows or hides loading.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.mvp.MvpView;

public interface PagePaymentMethodView extends MvpView {

    void showLoading(boolean isShow);

}
