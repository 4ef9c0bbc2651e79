/*
 * Exposes a booking's id, status text, created date as a string, total price and order item list
 * through getters only; nothing in the class writes the fields, so unfilled ones read as 0, 0.0 or
 * null.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.renrato.gosell.ui.modules.tabs.home.model.OrderItem;

import java.util.List;

/**
 * One service booking of the user, as listed by getServiceBookingList.
 */
public class ServiceBookingListModel {

    private long id;
    private String status;
    private String createdDate;
    private double totalPrice;
    private List<OrderItem> orderItems;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }
}
