/*
 * Each public method turns on the loading, asks the interactor for one confirm call, and wraps the
 * view's success and failed callbacks through toView. toView checks that a view is attached before
 * it hides the loading and calls back. So a detached view receives neither the callback nor the
 * loading change. Only checkoutConfirmOnline can leave the loading up after a success.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;

/**
 * Shows the loading, runs one confirm call and hands its result to the attached view; a result
 * that arrives after detachView is dropped.
 */
public class PageConfirmationPresenterImp extends BasePresenter<PageConfirmationView> {

    /**
     * Given in the constructor; the presenter only forwards to it.
     */
    protected PageConfirmationInteractorImp mInteractor;

    /**
     * Taking the interactor in the constructor lets a caller pass in a different
     * PageConfirmationInteractorImp instance.
     */
    public PageConfirmationPresenterImp(PageConfirmationInteractorImp mInteractor) {
        this.mInteractor = mInteractor;
    }

    public void checkoutConfirmCod(CheckoutConfirmModel ccm) {
        // showLoading does nothing without an attached view, but the request is still sent.
        showLoading();
        mInteractor.checkoutConfirmCod(ccm, toView(true, PageConfirmationView::onConfirmCodSuccess, PageConfirmationView::onConfirmCodFailed));
    }

    public void checkoutConfirmDebt(CheckoutConfirmModel ccm) {
        showLoading();
        mInteractor.checkoutConfirmDebt(ccm, toView(true, PageConfirmationView::onConfirmDebtSuccess, PageConfirmationView::onConfirmDebtFailed));
    }

    public void checkoutConfirmBankTransfer(CheckoutConfirmModel ccm) {
        showLoading();
        mInteractor.checkoutConfirmBankTransfer(ccm, toView(true, PageConfirmationView::onConfirmBankTransferSuccess, PageConfirmationView::onConfirmBankTransferFailed));
    }

    /**
     * hideLoadingIfSuccess false keeps the loading up after a success, for the smart PayPal
     * capture that follows it.
     */
    public void checkoutConfirmOnline(CheckoutConfirmModel ccm, String provider, boolean hideLoadingIfSuccess) {
        // The caller chooses whether a success hides the loading. A failure always hides it.
        showLoading();
        mInteractor.checkoutConfirmOnline(ccm, provider, toView(hideLoadingIfSuccess, PageConfirmationView::onConfirmOnlineSuccess, PageConfirmationView::onConfirmOnlineFailed));
    }

    /**
     * Finishes an online payment that the gateway has already handled, reporting the order through
     * onFinishOnlinePaymentSuccess.
     */
    public void finisOnlinePayment(String transactionId, String provider) {
        showLoading();
        mInteractor.finishOnlinePayment(transactionId, provider, toView(true, PageConfirmationView::onFinishOnlinePaymentSuccess, PageConfirmationView::onFinishOnlinePaymentFailed));
    }

    public void checkStatusPayPalOrder(String paypalApproveId) {
        showLoading();
        mInteractor.checkStatusPayPalOrder(paypalApproveId, toView(true, PageConfirmationView::onCheckStatusPayPalOrderSuccess, PageConfirmationView::onCheckStatusPayPalOrderFailed));
    }

    public void checkoutSmartPaypal(String paypalOrderId) {
        showLoading();
        mInteractor.checkoutSmartPaypal(paypalOrderId, toView(true, PageConfirmationView::onCheckoutSmartPaypalSuccess, PageConfirmationView::onCheckoutSmartPaypalFailed));
    }

    /**
     * Guarded so that a call made while detached does not touch a missing view.
     */
    private void showLoading() {
        if (isViewAttached()) {
            getMvpView().showLoading(true);
        }
    }

    /**
     * Lets a view method reference such as PageConfirmationView::onConfirmCodSuccess serve as the
     * callback for one result type.
     */
    private interface ViewCall<T> {
        void call(PageConfirmationView view, T value);
    }

    /**
     * Builds the listener shared by all calls, so the attach check and loading handling stay the
     * same everywhere.
     */
    private <T> PageConfirmationInteractorImp.OnResultListener<T> toView(boolean hideLoadingIfSuccess, ViewCall<T> success, ViewCall<RestError> failed) {
        return new PageConfirmationInteractorImp.OnResultListener<T>() {
            @Override
            public void onSuccess(T data) {
                // A result that arrives after detachView is dropped whole, including the loading
                // change.
                if (!isViewAttached()) return;
                // With hideLoadingIfSuccess false, the loading dialog stays up so the next step
                // can continue behind it.
                if (hideLoadingIfSuccess) getMvpView().showLoading(false);
                success.call(getMvpView(), data);
            }

            @Override
            public void onFail(RestError error) {
                if (!isViewAttached()) return;
                // Failure always clears the loading before the view's error callback runs.
                getMvpView().showLoading(false);
                failed.call(getMvpView(), error);
            }
        };
    }
}
