/*
 * Pairs a branch id with the number of a product's items in stock there; both are set only by the
 * constructor and have no setters.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * Stock of a product in one store branch.
 */
public class BranchStockModel {
    private long branchId;
    private long totalItem;

    public BranchStockModel(long branchId, long totalItem) {
        this.branchId = branchId;
        this.totalItem = totalItem;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getTotalItem() {
        return totalItem;
    }
}
