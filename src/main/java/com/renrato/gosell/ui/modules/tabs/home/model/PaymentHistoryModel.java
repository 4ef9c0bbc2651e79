package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One payment made against a debt order (Market getOrderPaymentHistory); shown by
 * DebtPaymentItemOrderHistoryModel rows.
 */
public class PaymentHistoryModel {
}
