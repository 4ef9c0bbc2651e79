/*
 * Presenter that passes a cancel-checkout request to the interactor, with a listener whose success
 * and failure callbacks each first check for an attached view.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.mvp.BasePresenter;

public class PagePaymentMethodPresenterImp extends BasePresenter<PagePaymentMethodView> implements PagePaymentMethodPresenter {

    /**
     * Set once by the constructor and used for every cancel request.
     */
    protected PagePaymentMethodInteractor mInteractor;

    public PagePaymentMethodPresenterImp(PagePaymentMethodInteractor mInteractor) {
        this.mInteractor = mInteractor;
    }

    @Override
    public void cancelCheckout(long bcOrderGroupId) {
        // The id is handed to the interactor unchanged.
        mInteractor.cancelCheckout(bcOrderGroupId, new PagePaymentMethodInteractor.OnCancelCheckoutListener() {
            @Override
            public void onSuccess(String result) {
                if (!isViewAttached()) return;
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }
}
