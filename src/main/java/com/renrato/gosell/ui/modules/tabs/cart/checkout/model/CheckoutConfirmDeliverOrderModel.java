package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * The delivery chosen for one order of a confirmed checkout; delete drops an order that has no
 * shipping plan.
 */
public class CheckoutConfirmDeliverOrderModel {

    private long bcOrderId;
    /**
     * Primitive, so 0 when never set.
     */
    private long deliveryServiceId;
    private Double fee;
    private String currency;
    private String note;
    /**
     * Defaults to false, so every order is kept unless setDelete(true) is called.
     */
    private boolean delete;

    public void setBcOrderId(long bcOrderId) {
        this.bcOrderId = bcOrderId;
    }

    public void setDeliveryServiceId(long deliveryServiceId) {
        this.deliveryServiceId = deliveryServiceId;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
