/*
 * Read-only view of an order's delivery: carrier name, status and when it changed, tracking code,
 * the fee beside an original fee, and the checkout delivery info. No constructor or setter writes
 * the fields, so they keep their defaults (null or 0) unless they are filled by reflection.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;

/**
 * The delivery of an order: provider, status, tracking code and fees.
 */
public class DeliveryOrder {
    private String providerName;
    private String status;
    private String statusUpdatedDate;
    private String trackingCode;
    private double fee;
    private double originalFee;
    private DeliveryInfoModel deliveryInfo;

    public String getProviderName() {
        return providerName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusUpdatedDate() {
        return statusUpdatedDate;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public double getFee() {
        return fee;
    }

    public double getOriginalFee() {
        return originalFee;
    }

    public DeliveryInfoModel getDeliveryInfo() {
        return deliveryInfo;
    }
}
