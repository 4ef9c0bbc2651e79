package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * Body of the coupon check: the coupon code and the shop cart item ids it should apply to.
 */
public class CheckCouponVM {

    /**
     * Kept by reference; changing the list after setting it changes what this body carries.
     */
    private List<Long> shopCartItemIdList;
    private String coupon;
    private String platform;
    private String langKey;
    /**
     * Primitive, so 0 when never set.
     */
    private long storeId;

    public void setShopCartItemIdList(List<Long> shopCartItemIdList) {
        this.shopCartItemIdList = shopCartItemIdList;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
