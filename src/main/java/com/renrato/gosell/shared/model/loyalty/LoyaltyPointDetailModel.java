package com.renrato.gosell.shared.model.loyalty;

/**
 * The points earned from one source, such as an order, and the day they expire.
 */
public class LoyaltyPointDetailModel {
    public long value;
    /**
     * Date text exactly as the server sends it; it is not parsed here.
     */
    public String expiredDay;
}
