package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Header row of a DEBT order's payments: the amount paid so far and the debt left, in the order
 * currency.
 */
public class DebtHeaderOrderHistoryModel extends BaseOrderHistoryModel {
    private String currencyCode;
    /**
     * Both amounts are in currencyCode units.
     */
    private double paidAmount;
    private double debtAmount;

    public DebtHeaderOrderHistoryModel(int viewType, String currencyCode, double paidAmount, double debtAmount) {
        // Passes a null orderId, so getOrderId on this row always returns null.
        super(viewType, null);
        this.currencyCode = currencyCode;
        this.paidAmount = paidAmount;
        this.debtAmount = debtAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getDebtAmount() {
        return debtAmount;
    }
}
