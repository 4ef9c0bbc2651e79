package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A review of a product (getAllReviews, submitReview).
 */
public class ProductReviewModel {
}
