package com.renrato.gosell.shared.model.response;

/**
 * Reply of checkMembershipDiscount: the amount taken off the checked cart total.
 */
public class ResponseMembershipDiscount {
    /**
     * An amount of money, not a percent; it is 0 when the reply leaves it out.
     */
    public double promoAmount;
}
