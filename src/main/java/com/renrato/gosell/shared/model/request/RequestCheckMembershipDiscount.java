package com.renrato.gosell.shared.model.request;

import java.util.List;

/**
 * Request body of checkMembershipDiscount: the ids of the selected shopping cart items.
 */
public class RequestCheckMembershipDiscount {
    private List<Long> items;
    /**
     * storeId is sent as a String here, while userId is sent as a number.
     */
    private String storeId;
    private long userId;

    public void setItems(List<Long> items) {
        this.items = items;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
