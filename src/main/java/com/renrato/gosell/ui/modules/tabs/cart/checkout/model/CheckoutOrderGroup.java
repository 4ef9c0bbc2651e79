package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * One order group of a checkout session, with the points it earns and spends and the orders in
 * it.
 */
public class CheckoutOrderGroup {

    private long bcOrderGroupId;
    private double earnPoint;
    /**
     * Points spent are whole numbers, while earnPoint may be fractional.
     */
    private long usePoint;
    /**
     * Null when the response has no items; convertIntoConfirmOrderCompleteResponse skips such a
     * group.
     */
    private List<CheckoutOrderGroupItem> checkoutOrderGroupItems;

    public long getBcOrderGroupId() {
        return bcOrderGroupId;
    }

    public double getEarnPoint() {
        return earnPoint;
    }

    public long getUsePoint() {
        return usePoint;
    }

    public List<CheckoutOrderGroupItem> getCheckoutOrderGroupItems() {
        return checkoutOrderGroupItems;
    }
}
