package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * The delivery options offered for an order, grouped by provider.
 */
public class DeliveryMethodOrderGroup {

    /**
     * Null when the response omits the list; check before iterating.
     */
    private List<DeliveryMethodOrder> deliveryOrders;

    public List<DeliveryMethodOrder> getDeliveryOrders() {
        return deliveryOrders;
    }
}
