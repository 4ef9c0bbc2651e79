/*
 * Header row for an order's detail list, filled once through the constructor and with no setters,
 * so changing it means building a new row. Only the tracking code and created date have getters
 * here, next to the inherited view type and order id.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * Header row of the order detail: order id, tracking code, status and type, dates, rejection
 * reason and payment state.
 */
public class HeaderOrderHistoryModel extends BaseOrderHistoryModel {
    private String trackingCode;
    private String status;
    private String type;
    private String createdDate;
    private String updatedDate;
    private String deliveryStatus;
    private String rejectedReason;
    private boolean isSystemRejected;
    private boolean isPaid;

    /**
     * Every argument is stored as given; the dates stay strings in whatever format the caller
     * passes.
     */
    public HeaderOrderHistoryModel(int viewType, String orderId, String trackingCode, String status, String type,
                                   String createdDate, String updatedDate, String deliveryStatus,
                                   String rejectedReason, boolean isSystemRejected, boolean isPaid) {
        super(viewType, orderId);
        this.trackingCode = trackingCode;
        this.status = status;
        this.type = type;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        this.deliveryStatus = deliveryStatus;
        this.rejectedReason = rejectedReason;
        this.isSystemRejected = isSystemRejected;
        this.isPaid = isPaid;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
