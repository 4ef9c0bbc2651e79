package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Result of a smart PayPal checkout: "SUCCESS" status and the amount charged in USD.
 */
public class CheckoutPaypalResponse {

    private String paymentStatus;
    /**
     * Boxed, so null when the response carries no amount; unboxing it then throws.
     */
    private Double paypalAmount;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public Double getPaypalAmount() {
        return paypalAmount;
    }
}
