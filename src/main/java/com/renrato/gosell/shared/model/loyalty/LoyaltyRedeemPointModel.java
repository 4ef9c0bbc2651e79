package com.renrato.gosell.shared.model.loyalty;

/**
 * One entry of the user's spent loyalty point history.
 */
public class LoyaltyRedeemPointModel {
    public long value;
    public String sourceId;
    public String createdDate;
}
