package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * One line of a wholesale pricing request. A null model id means the item has no variation; the
 * buyer is named either by userId or, for a profile without an account, by customerId.
 */
public class CheckWholesalePricingRequestModel {

    private long storeId;
    private long branchId;
    private Long itemId;
    private Long modelId;
    private long quantity;
    private String saleChannel;
    private String userId;
    /**
     * Stays null until setCustomerId is called; a buyer named by userId leaves it unset.
     */
    private Long customerId;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setSaleChannel(String saleChannel) {
        this.saleChannel = saleChannel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes a primitive, so once called the id can never be set back to null.
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}
