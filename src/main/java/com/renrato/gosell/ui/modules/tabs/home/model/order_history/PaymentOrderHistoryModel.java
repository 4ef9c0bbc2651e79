/*
 * Payment summary row for an order detail, holding totals, fees, tax, discount, points and payment
 * state in the order's currency. The constructor sets the values known from the order itself. Debt
 * amount, transaction id and PayPal transaction are attached afterwards through setters and stay
 * null until then. Boxed Double fields let null stand for an absent value, while the primitive
 * subtotal, total and point amount read 0 when unset.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.renrato.gosell.shared.model.PayPalTransactionModel;

/**
 * Payment summary row of the order detail: branch, amounts, shipping, payment method and state,
 * points used, and the customer's debt and PayPal transaction once they are loaded. A null
 * discount, VAT or debt hides that line.
 */
public class PaymentOrderHistoryModel extends BaseOrderHistoryModel {
    private String branchName;
    private double subtotal;
    private double totalPrice;
    private Double discountAmount;
    private Double totalVATAmount;
    /**
     * Both fees are boxed and may be null independently; the class never compares them.
     */
    private Double shippingFee;
    private Double shippingOriginalFee;
    private String shippingMethod;
    private String paymentMethod;
    private String currencyCode;
    private boolean isPaid;
    private boolean isSelfDelivery;
    /**
     * usePoint may be null, but pointAmount is a primitive, so it cannot mark absence and holds 0
     * when unset.
     */
    private Double usePoint;
    private double pointAmount;
    private Double debtAmount;
    private String transactionId;
    private PayPalTransactionModel payPalTransaction;

    /**
     * The argument order differs from the field order: branchName comes before orderId, so
     * swapping these two Strings at a call site still compiles.
     */
    public PaymentOrderHistoryModel(int viewType, String branchName, String orderId, double subtotal, double totalPrice,
                                    Double discountAmount, Double totalVATAmount, Double shippingFee,
                                    Double shippingOriginalFee, String shippingMethod, String paymentMethod,
                                    String currencyCode, boolean isPaid, boolean isSelfDelivery, Double usePoint,
                                    double pointAmount) {
        super(viewType, orderId);
        this.branchName = branchName;
        this.subtotal = subtotal;
        this.totalPrice = totalPrice;
        this.discountAmount = discountAmount;
        this.totalVATAmount = totalVATAmount;
        this.shippingFee = shippingFee;
        this.shippingOriginalFee = shippingOriginalFee;
        this.shippingMethod = shippingMethod;
        this.paymentMethod = paymentMethod;
        this.currencyCode = currencyCode;
        this.isPaid = isPaid;
        this.isSelfDelivery = isSelfDelivery;
        this.usePoint = usePoint;
        this.pointAmount = pointAmount;
    }

    public String getBranchName() {
        return branchName;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }

    public Double getShippingFee() {
        return shippingFee;
    }

    public Double getShippingOriginalFee() {
        return shippingOriginalFee;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public Double getUsePoint() {
        return usePoint;
    }

    public double getPointAmount() {
        return pointAmount;
    }

    public Double getDebtAmount() {
        return debtAmount;
    }

    /**
     * Called after construction once the debt is known; until then getDebtAmount returns null.
     */
    public void setDebtAmount(Double debtAmount) {
        this.debtAmount = debtAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public PayPalTransactionModel getPayPalTransaction() {
        return payPalTransaction;
    }

    /**
     * Attached after construction; getPayPalTransaction returns null until this is called.
     */
    public void setPayPalTransaction(PayPalTransactionModel payPalTransaction) {
        this.payPalTransaction = payPalTransaction;
    }
}
