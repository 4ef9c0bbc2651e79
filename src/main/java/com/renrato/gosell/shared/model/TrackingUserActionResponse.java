package com.renrato.gosell.shared.model;

/**
 * Reply of trackingUserAction.
 */
public class TrackingUserActionResponse {
}
