/*
 * Holds the server's totals for the partner's orders in the chosen range, along with one page of
 * the orders themselves.
 */
package com.renrato.gosell.ui.modules.partner.model;

import java.util.List;

/**
 * Summary of the partner's drop-ship orders.
 */
public class PartnerOrdersInfoModel {

    private long totalOrder;
    private double totalRevenue;
    private double totalCommission;
    private double approvedCommission;
    private double paidAmount;
    /**
     * PartnerOrdersActivity treats a null list as an empty page, and any list shorter than its
     * page size as the last page.
     */
    private List<PartnerOrderModel> orders;

    public long getTotalOrder() {
        return totalOrder;
    }

    public double getTotalRevenue() {
        return totalRevenue;
    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public double getApprovedCommission() {
        return approvedCommission;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public List<PartnerOrderModel> getOrders() {
        return orders;
    }
}
