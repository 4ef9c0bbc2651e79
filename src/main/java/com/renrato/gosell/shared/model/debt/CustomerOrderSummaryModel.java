package com.renrato.gosell.shared.model.debt;

/**
 * Order summary of a customer; debtAmount stays null when the server sends none.
 */
public class CustomerOrderSummaryModel {
    /**
     * Boxed so a missing debt can be told apart from a debt of 0.
     */
    public Double debtAmount;
}
