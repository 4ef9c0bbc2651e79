package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * Whether the user buys at wholesale prices in a store (checkUserHasWholeSale).
 */
public class WholeSaleUser {
    /**
     * Primitive, so a missing value reads as false, not null.
     */
    private boolean wholeSale;

    public boolean isWholeSale() {
        return wholeSale;
    }
}
