/*
 * Order description row built mostly in the constructor, with two loyalty values attached later
 * through setters. The constructor sends viewType and orderId to the base row and stores status,
 * delivery, update time, delivery status, rejection details, self-delivery flag and payment method
 * as given, without null checks. earnPoint and loyaltyPointExpiredDate stay null until
 * setEarnPoint and setLoyaltyPointExpiredDate are called, so readers must treat null as not set.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Description row at the top of the order detail: status, delivery, last update time, rejection
 * reason, payment method, and the loyalty points the order earns.
 */
public class DescOrderHistoryModel extends BaseOrderHistoryModel {
    private String status;
    private String delivery;
    private String updatedDate;
    private String deliveryStatus;
    private String rejectedReason;
    /**
     * These two flags are stored but have no getters in this class.
     */
    private boolean isSystemRejected;
    private boolean isSelfDelivery;
    private String paymentMethod;
    /**
     * A boxed Long, so null means no points value was set, which is different from zero points.
     */
    private Long earnPoint;
    private String loyaltyPointExpiredDate;

    public DescOrderHistoryModel(int viewType, String orderId, String status, String delivery, String updatedDate,
                                 String deliveryStatus, String rejectedReason, boolean isSystemRejected,
                                 boolean isSelfDelivery, String paymentMethod) {
        super(viewType, orderId);
        this.status = status;
        this.delivery = delivery;
        this.updatedDate = updatedDate;
        this.deliveryStatus = deliveryStatus;
        this.rejectedReason = rejectedReason;
        this.isSystemRejected = isSystemRejected;
        this.isSelfDelivery = isSelfDelivery;
        this.paymentMethod = paymentMethod;
    }

    public void setEarnPoint(Long earnPoint) {
        this.earnPoint = earnPoint;
    }

    /**
     * Stored as the string passed in; the date is not parsed or checked.
     */
    public void setLoyaltyPointExpiredDate(String loyaltyPointExpiredDate) {
        this.loyaltyPointExpiredDate = loyaltyPointExpiredDate;
    }

    public String getStatus() {
        return status;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public Long getEarnPoint() {
        return earnPoint;
    }

    public String getLoyaltyPointExpiredDate() {
        return loyaltyPointExpiredDate;
    }
}
