/*
 * Read-only view of a membership discount that Gson parses from JSON. It holds a percentage with a
 * maximum amount, a promo amount, flags, and ids linking it to a segment, seller and store. It has
 * no setters, so values come only from parsing.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.SerializedName;

public class MembershipDiscountForOrder {

    @SerializedName("description")
    private String description;

    @SerializedName("discountMaxAmount")
    private double discountMaxAmount;

    @SerializedName("discountPercent")
    private double discountPercent;

    /**
     * Gson runs the implicit no-arg constructor, so field initializers apply. When their keys are
     * missing, enableBenefit stays false and the primitive amounts stay 0, while the wrapper
     * fields id, priority, segmentId, sellerId and storeId stay null.
     */
    @SerializedName("enableBenefit")
    private boolean enableBenefit = false;

    @SerializedName("iconId")
    private String iconId;

    @SerializedName("iconUrlPrefix")
    private String iconUrlPrefix;

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("priority")
    private Integer priority;

    @SerializedName("promoAmount")
    private double promoAmount;

    @SerializedName("segmentId")
    private Long segmentId;

    @SerializedName("sellerId")
    private Long sellerId;

    @SerializedName("storeId")
    private Long storeId;

    public String getDescription() {
        return description;
    }

    public double getDiscountMaxAmount() {
        return discountMaxAmount;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public boolean isEnableBenefit() {
        return enableBenefit;
    }

    public String getIconId() {
        return iconId;
    }

    public String getIconUrlPrefix() {
        return iconUrlPrefix;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public double getPromoAmount() {
        return promoAmount;
    }

    public Long getSegmentId() {
        return segmentId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public Long getStoreId() {
        return storeId;
    }
}
