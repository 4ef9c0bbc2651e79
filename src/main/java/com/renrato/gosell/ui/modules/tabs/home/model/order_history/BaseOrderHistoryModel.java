package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * One row of an order history list. The view type picks the row's layout in OrderHistoryAdapter
 * (0 header, 1 product, 2 deal, 3 description, 5 note, 6 payment, 7 spacer, 8 loading, 9 cancel
 * button, 10 bank transfer, 11 debt header, 12 debt payment, 13 action history title, 14 action
 * history item); orderId is the order the row belongs to, or null.
 */
public class BaseOrderHistoryModel {
    /**
     * Protected so subclasses read them directly, as ProdOrderHistoryModel does when writing its
     * Parcel.
     */
    protected int viewType;
    protected String orderId;

    /**
     * Both values are fixed at construction; a row never changes its layout or its order.
     */
    public BaseOrderHistoryModel(int viewType, String orderId) {
        this.viewType = viewType;
        this.orderId = orderId;
    }

    public int getViewType() {
        return viewType;
    }

    public String getOrderId() {
        return orderId;
    }
}
