package com.renrato.gosell.shared.model.loyalty;

/**
 * The store's loyalty point settings; exchangeAmount is the money value of one point.
 */
public class LoyaltyPointSettingModel {
    public boolean enabled;
    /**
     * Money per point, e.g. 1000 points at 10 are worth 10000.
     */
    public double exchangeAmount;
}
