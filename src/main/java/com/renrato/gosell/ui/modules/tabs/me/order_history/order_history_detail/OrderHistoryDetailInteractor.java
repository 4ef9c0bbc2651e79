/*
 * Declares the asynchronous work behind the order detail screen: loading an order's rows,
 * cancelling an order and marking a notification read, each reporting success or failure to its
 * own callback interface.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

import java.util.List;

public interface OrderHistoryDetailInteractor {
    interface OnLoadOrderData {
        void onSuccess( List<BaseOrderHistoryModel> data );

        void onError();
    }

    interface OnCancelOrderListener {
        void onSuccess();

        void onError();
    }

    interface OnReadOrder {
        void onReadSuccess();

        void onReadError();
    }

    void loadOrderDataImp( long orderId, OnLoadOrderData listener );

    void cancelOrderImp( long orderId, OnCancelOrderListener listener );

    /**
     * Unlike the other two methods, this one takes its listener as the first argument.
     */
    void readOrder(OnReadOrder onReadOrder, String notificationId);
}
