package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A coupon offered by the store (getProductCoupons, getServiceCoupons).
 */
public class StoreCouponModel {
}
