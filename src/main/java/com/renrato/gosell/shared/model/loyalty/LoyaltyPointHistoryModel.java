package com.renrato.gosell.shared.model.loyalty;

/**
 * One entry of the user's loyalty point history: the points, the order they came from or were
 * spent on, and the date.
 */
public class LoyaltyPointHistoryModel {
    public long value;
    /**
     * Held as text, the id of the order the points came from or were spent on.
     */
    public String sourceId;
    public String createdDate;
}
