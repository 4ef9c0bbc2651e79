/*
 * A slimmer order row than the detail model: id, status, delivery, items and whether the buyer may
 * review it.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import java.util.List;

/**
 * An order in the order history list (filterOrderList).
 */
public class OrderHistoryModel {
    private long id;
    private String status;
    private DeliveryOrder deliveryOrder;
    private List<OrderItem> orderItems;
    /**
     * Reads false when never filled, and is read through canReview().
     */
    private boolean canReview;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public DeliveryOrder getDeliveryOrder() {
        return deliveryOrder;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public boolean canReview() {
        return canReview;
    }
}
