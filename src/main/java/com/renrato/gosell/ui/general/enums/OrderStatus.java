package com.renrato.gosell.ui.general.enums;

/**
 * Order history tabs; getType() is the status filter sent (lower-cased) to the order list. The
 * rows label orders the same way: ORDERED is to be confirmed, IN_DELIVERY is waiting or shipping
 * by its delivery status, DELIVERED is shipped, CANCELLED and REJECTED are cancelled.
 */
public enum OrderStatus {
    ORDERED,
    WAITING,
    SHIPPING,
    SHIPPED,
    CANCELLED;

    /**
     * The constant's name exactly; the list request lower-cases it, so renaming a constant changes
     * the filter sent.
     */
    public String getType() {
        return name();
    }
}
