package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One payment made against a debt order (Market getOrderPaymentHistory); shown by
 * DebtPaymentItemOrderHistoryModel rows.
 */
public class PaymentHistoryModel {
    /**
     * amount reads as 0 when missing, and createdDate is kept as the raw string.
     */
    private double amount;
    private String paymentMethod;
    private String createdDate;

    public double getAmount() {
        return amount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
