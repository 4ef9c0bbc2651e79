package com.renrato.gosell.shared.model;

/**
 * User actions that are logged for tracking.
 */
public enum TrackingUserActions {
    VISIT_STORE,
    VIEW_PRODUCT
}
