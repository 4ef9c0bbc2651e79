package com.renrato.gosell.shared.model;

/**
 * The store's product review settings returned by getReviewSettings.
 */
public class ReviewSettingModel {
    /**
     * Defaults to false, so reviews count as off unless the reply sets it.
     */
    private boolean enableReview;

    public boolean isEnableReview() {
        return enableReview;
    }
}
