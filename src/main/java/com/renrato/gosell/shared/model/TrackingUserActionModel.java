/*
 * A mutable request body that is filled only through setters. It has no getters, so its values
 * leave only through whatever serializes the object.
 */
package com.renrato.gosell.shared.model;

/**
 * Request body of trackingUserAction.
 */
public class TrackingUserActionModel {
    private long storeId;
    /**
     * Boxed, so userId stays null until setUserId runs, while storeId starts at 0.
     */
    private Long userId;
    private String action;
    private String objectId;
    private String referenceId;
    private String detail;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
