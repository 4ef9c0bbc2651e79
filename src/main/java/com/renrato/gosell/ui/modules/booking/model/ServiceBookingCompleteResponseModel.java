package com.renrato.gosell.ui.modules.booking.model;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

/**
 * A confirmed service booking: the confirm reply of a checkout session plus the id of the booking
 * order it created.
 */
public class ServiceBookingCompleteResponseModel extends ConfirmOrderCompletedResponseModel {
    /**
     * Boxed, so a reply without it stays null; the complete screen then skips the booking number.
     */
    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }
}
