package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * A checkout session after its delivery info or payment was posted: the orders with their
 * delivery options, the totals, the payment method and whether it is paid. totalFreeship is the
 * number of free shipments the user has left today, -1 when unknown.
 */
public class ConfirmOrderCompletedResponseModel {

    private List<OrderGroupInfoModel> orders;
    private double totalPrice;
    private Double totalVATAmount;
    private String paymentMethod;
    /**
     * Boxed: null means the response did not say, which is not the same as false.
     */
    private Boolean paid;
    /**
     * Primitive, so 0 when not set, not the -1 used for unknown; whoever builds this must set -1
     * explicitly.
     */
    private int totalFreeship;

    public List<OrderGroupInfoModel> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderGroupInfoModel> orders) {
        this.orders = orders;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }

    public void setTotalVATAmount(Double totalVATAmount) {
        this.totalVATAmount = totalVATAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Boolean getPaid() {
        return paid;
    }

    public void setTotalFreeship(int totalFreeship) {
        this.totalFreeship = totalFreeship;
    }
}
