package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Payment method and delivery address posted for a checkout session, answered with the orders and
 * their delivery options.
 */
public class CheckoutDeliveryAndPaymentInfoPostModel {

    private long bcOrderGroupId;
    private String paymentMethod;
    private DeliveryInfoModel deliveryInfoModel;

    public void setBcOrderGroupId(long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Kept by reference, so later edits to the same DeliveryInfoModel change this body too.
     */
    public void setDeliveryInfoModel(DeliveryInfoModel deliveryInfoModel) {
        this.deliveryInfoModel = deliveryInfoModel;
    }
}
