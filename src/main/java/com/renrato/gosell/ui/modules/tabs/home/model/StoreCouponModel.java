package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A coupon offered by the store (getProductCoupons, getServiceCoupons).
 */
public class StoreCouponModel {

    /**
     * There are no setters, so both fields stay null unless filled from the response.
     */
    private String couponCode;
    private String title;

    public String getCouponCode() {
        return couponCode;
    }

    public String getTitle() {
        return title;
    }
}
