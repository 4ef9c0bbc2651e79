/*
 * Carries a single order id, settable but with no getter shown.
 */
package com.renrato.gosell.ui.modules.booking.model;

public class RequestServiceOrder {

    private long bcOrderId;

    public void setBcOrderId(long bcOrderId) {
        this.bcOrderId = bcOrderId;
    }
}
