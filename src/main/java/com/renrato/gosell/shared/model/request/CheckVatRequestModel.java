package com.renrato.gosell.shared.model.request;

import java.util.List;

/**
 * Request body of checkVAT: the ids of the selected shopping cart items.
 */
public class CheckVatRequestModel {
    /**
     * Only the selected cart lines; unselected items are left out.
     */
    private List<Long> items;

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
