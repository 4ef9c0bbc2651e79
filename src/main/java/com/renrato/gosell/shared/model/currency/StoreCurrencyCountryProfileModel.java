package com.renrato.gosell.shared.model.currency;

/**
 * The store's currency and country profile, returned by getStoreCurrencyAndCountryProfile.
 */
public class StoreCurrencyCountryProfileModel {
}
