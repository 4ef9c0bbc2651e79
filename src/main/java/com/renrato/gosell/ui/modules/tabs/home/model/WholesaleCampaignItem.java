/*
 * Read-only record that ties a wholesale campaign discount to one cart line, keyed by item,
 * variation and branch ids together, with the discount's type, wholesale value and amount.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A wholesale campaign discount that applies to one cart item (item, variation, branch).
 */
public class WholesaleCampaignItem {
    private long itemId;
    private long variationId;
    private long branchId;
    /**
     * type is a free string that this class neither checks nor relates to wholesaleValue.
     */
    private String type;
    private double wholesaleValue;
    private double discountAmount;

    public long getItemId() {
        return itemId;
    }

    public long getVariationId() {
        return variationId;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getType() {
        return type;
    }

    public double getWholesaleValue() {
        return wholesaleValue;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
