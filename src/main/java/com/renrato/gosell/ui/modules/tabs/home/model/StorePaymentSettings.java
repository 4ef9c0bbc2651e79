/*
 * Carries a single read-only flag from the store's payment settings, which stays false when
 * nothing assigns it.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * The store's payment settings (getStorePaymentSettings).
 */
public class StorePaymentSettings {
    private boolean smartPaypalButtonEnabled;

    public boolean isSmartPaypalButtonEnabled() {
        return smartPaypalButtonEnabled;
    }
}
