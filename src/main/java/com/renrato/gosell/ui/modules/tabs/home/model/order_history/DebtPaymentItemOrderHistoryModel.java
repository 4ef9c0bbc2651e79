/*
 * Order history row for one debt payment, wrapping a payment history record and the order's
 * currency code, with a caller-chosen viewType and no order id. The caller sets the position flags
 * after construction, once it knows where the row sits in the run of payments. Each flag starts
 * false and is set independently, so the caller has to keep the combination consistent.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.renrato.gosell.ui.modules.tabs.home.model.PaymentHistoryModel;

/**
 * One payment of a DEBT order. The position flags (single, top, middle, bottom) let the rows draw
 * their borders as one block.
 */
public class DebtPaymentItemOrderHistoryModel extends BaseOrderHistoryModel {
    private PaymentHistoryModel paymentHistory;
    private String currencyCode;
    private boolean isSingleItem;
    private boolean isTopItem;
    private boolean isMiddleItem;
    private boolean isBottomItem;

    public DebtPaymentItemOrderHistoryModel(int viewType, PaymentHistoryModel paymentHistory, String currencyCode) {
        super(viewType, null);
        this.paymentHistory = paymentHistory;
        this.currencyCode = currencyCode;
    }

    /**
     * Each position setter writes only its own flag, so turning one on never clears another.
     */
    public void setIsSingleItem(boolean isSingleItem) {
        this.isSingleItem = isSingleItem;
    }

    public void setIsTopItem(boolean isTopItem) {
        this.isTopItem = isTopItem;
    }

    public void setMiddleItem(boolean isMiddleItem) {
        this.isMiddleItem = isMiddleItem;
    }

    public void setIdBottomItem(boolean isBottomItem) {
        this.isBottomItem = isBottomItem;
    }

    public PaymentHistoryModel getPaymentHistory() {
        return paymentHistory;
    }

    public boolean isSingleItem() {
        return isSingleItem;
    }

    public boolean isTopItem() {
        return isTopItem;
    }

    public boolean isBottomItem() {
        return isBottomItem;
    }
}
