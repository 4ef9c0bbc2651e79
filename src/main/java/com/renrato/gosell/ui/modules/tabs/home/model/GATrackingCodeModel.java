package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A store's analytics tracking code (getGATrackingId).
 */
public class GATrackingCodeModel {
}
