package com.renrato.gosell.shared.model.loyalty;

/**
 * A point total of one kind: event is EARN, PENDING, SPEND or LOCKED.
 */
public class LoyaltyPointValueModel {
    /**
     * Kept as plain text rather than an enum, so an unknown kind still parses.
     */
    public String event;
    public long value;
}
