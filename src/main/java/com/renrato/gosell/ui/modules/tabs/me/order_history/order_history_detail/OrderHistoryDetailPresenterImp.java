/*
 * Passes screen requests to the interactor and relays each result to the attached view. Results
 * arrive asynchronously, so each callback first checks isViewAttached and drops the result if the
 * view has gone, which also leaves the loading indicator untouched. cancelOrder shows the loading
 * indicator before its request, and both cancel and load hide it on either outcome.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

import java.util.List;

public class OrderHistoryDetailPresenterImp extends BasePresenter<OrderHistoryDetailView>
        implements OrderHistoryDetailPresenter {

    /**
     * Does the network work. The presenter keeps no other state of its own.
     */
    private final OrderHistoryDetailInteractor mInteractor;

    public OrderHistoryDetailPresenterImp(OrderHistoryDetailInteractor interector) {
        mInteractor = interector;
    }

    @Override
    public void cancelOrder(long orderId) {
        getMvpView().onShowLoading(true);
        mInteractor.cancelOrderImp(orderId, new OrderHistoryDetailInteractor.OnCancelOrderListener() {
            @Override
            public void onSuccess() {
                if (!isViewAttached())
                    return;
                getMvpView().onShowLoading(false);
                getMvpView().onCancelOrderSuccess();
            }

            @Override
            public void onError() {
                if (!isViewAttached())
                    return;
                getMvpView().onShowLoading(false);
                getMvpView().onCancelOrderError();
            }
        });
    }

    /**
     * Unlike cancelOrder, this method never shows the loading indicator itself. It only hides it
     * once a result comes back.
     */
    @Override
    public void loadOrderData(long orderId) {
        mInteractor.loadOrderDataImp(orderId, new OrderHistoryDetailInteractor.OnLoadOrderData() {
            @Override
            public void onSuccess(List<BaseOrderHistoryModel> mOrderData) {
                if (!isViewAttached())
                    return;
                getMvpView().onShowLoading(false);
                getMvpView().onLoadOrderDataSuccess(mOrderData);
            }

            @Override
            public void onError() {
                if (!isViewAttached())
                    return;
                getMvpView().onShowLoading(false);
                getMvpView().onLoadOrderDataError();
            }
        });
    }

    /**
     * Reports the read outcome to the view as a boolean and does not touch the loading indicator.
     */
    @Override
    public void readOrder(String notifId) {
        mInteractor.readOrder(new OrderHistoryDetailInteractor.OnReadOrder() {
            @Override
            public void onReadSuccess() {
                if (!isViewAttached())
                    return;
                getMvpView().onReadResponse(true);
            }

            @Override
            public void onReadError() {
                if (!isViewAttached())
                    return;
                getMvpView().onReadResponse(false);
            }
        }, notifId);
    }
}
