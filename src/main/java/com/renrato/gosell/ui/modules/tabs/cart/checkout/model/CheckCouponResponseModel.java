package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * A coupon accepted for the cart: its code and type ("FREE_SHIPPING" gives no price reduction)
 * and the discount it gives each cart item.
 */
public class CheckCouponResponseModel {

    private String couponCode;
    private String couponType;
    /**
     * The getter returns this list itself rather than a copy, and null when never set.
     */
    private List<DiscountItem> couponItems;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public List<DiscountItem> getCouponItems() {
        return couponItems;
    }
}
