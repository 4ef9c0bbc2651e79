package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Wholesale price of one line: price is the wholesale unit price and orgPrice the list price it
 * replaces. A null model id means the item has no variation.
 */
public class CheckWholesalePricingResponseModel implements Cloneable {

    private Long id;
    private long branchId;
    private long itemId;
    private Long modelId;
    private Double price;
    private Double orgPrice;

    public Long getId() {
        return id;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOrgPrice() {
        return orgPrice;
    }

    /**
     * Shallow copy; every field is a primitive or an immutable box, so the copy shares no mutable
     * state with the original.
     */
    @Override
    public CheckWholesalePricingResponseModel clone() {
        try {
            return (CheckWholesalePricingResponseModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
