package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A discount on one item of a branch: a coupon (code and type), a wholesale discount (type
 * "PERCENTAGE" or a fixed value), a membership or a point discount. promoAmount is the amount taken
 * off the item line. A model id of 0 or less means the item has no variation.
 */
public class DiscountItem {

    private long branchId;
    private long itemId;
    /**
     * Primitive, so no variation shows as 0 rather than null, unlike the Long model ids of the
     * request and response models; test with <= 0.
     */
    private long modelId;
    private double promoAmount;
    private String couponCode;
    private String couponType;
    private String wholesaleType;
    private double wholesaleValue;

    public long getBranchId() {
        return branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * The coupon code and type are the only fields with setters; the rest come only from the
     * response.
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getWholesaleType() {
        return wholesaleType;
    }

    public double getWholesaleValue() {
        return wholesaleValue;
    }
}
