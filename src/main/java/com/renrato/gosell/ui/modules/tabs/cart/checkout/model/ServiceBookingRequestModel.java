package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A change to a line of the service booking cart: the line and its new quantity (0 removes it);
 * or, to add a service to that cart, the service, its model and branch (left out when unset, the
 * store's default branch is taken) and the quantity.
 */
public class ServiceBookingRequestModel {
    /**
     * The boxed ids stay null when unset. An edit sets the line id, and an add sets the item,
     * model and branch.
     */
    private Long shopCartItemId;
    private Long itemId;
    private Long modelId;
    private Long branchId;
    /**
     * Primitive, so it defaults to 0, which on an edit removes the line; set it on every request.
     */
    private long quantity;

    public void setShopCartItemId(Long shopCartItemId) {
        this.shopCartItemId = shopCartItemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}
