package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A review of a product (getAllReviews, submitReview): rate is 1 to 5 stars. A review being sent
 * names the item and the order it was bought in.
 */
public class ProductReviewModel {
    private long id;
    private long itemId;
    /**
     * Boxed, so a review can leave the order unset. itemId is a primitive and reads as 0 when
     * unset.
     */
    private Long orderId;
    private String userName;
    private int rate;
    private String description;
    private String createdDate;

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRate() {
        return rate;
    }

    /**
     * The value is stored as given; keeping it within 1 to 5 is up to the caller.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
