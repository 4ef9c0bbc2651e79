package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Status of a PayPal order capture; "SUCCESS" when the payment went through.
 */
public class ResponsePaypalCaptureResult {

    private String paymentStatus;

    /**
     * Null when unset; compare as "SUCCESS".equals(status) to stay null-safe.
     */
    public String getPaymentStatus() {
        return paymentStatus;
    }
}
