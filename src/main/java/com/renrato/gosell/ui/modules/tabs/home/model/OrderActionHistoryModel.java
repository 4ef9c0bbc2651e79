package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One entry of an order's action history (Market getOrderActionHistory); shown by
 * OrderActionItemOrderHistoryModel rows.
 */
public class OrderActionHistoryModel {
    /**
     * Both are raw strings; nothing here parses or checks them.
     */
    private String action;
    private String createdDate;

    public String getAction() {
        return action;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
