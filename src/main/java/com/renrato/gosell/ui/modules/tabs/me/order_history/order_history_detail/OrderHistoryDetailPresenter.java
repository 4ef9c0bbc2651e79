/*
 * Actions the order-detail screen can ask of its presenter.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

public interface OrderHistoryDetailPresenter {
    void cancelOrder(long orderId);
    void loadOrderData(long orderId);
    void readOrder(String notifId);
}
