package com.renrato.gosell.shared.model;

/**
 * The PayPal transaction of an order; amount is the charged sum in US dollars.
 */
public class PayPalTransactionModel {
    private String transactionId;
    /**
     * Dollars as a double, e.g. 12.5 is twelve dollars fifty cents.
     */
    private double amount;

    public String getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }
}
