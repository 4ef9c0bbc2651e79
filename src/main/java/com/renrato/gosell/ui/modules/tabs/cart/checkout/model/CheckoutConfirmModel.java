package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body that confirms a checkout session: the order group, the delivery of each order, and whether
 * an online payment URL is wanted back.
 */
public class CheckoutConfirmModel {

    private long bcOrderGroupId;
    private List<CheckoutConfirmDeliverOrderModel> deliverOrders = new ArrayList<>();
    private boolean url = true;

    public void setBcOrderGroupId(long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public List<CheckoutConfirmDeliverOrderModel> getDeliverOrders() {
        return deliverOrders;
    }

    public void setUrl(boolean url) {
        this.url = url;
    }
}
