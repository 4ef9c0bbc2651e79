package com.renrato.gosell.shared.model.currency;

/**
 * The store's currency and country profile, returned by getStoreCurrencyAndCountryProfile.
 */
public class StoreCurrencyCountryProfileModel {
    private String countryCode;
    /**
     * A currency code such as "USD"; countryCode names the store's country.
     */
    private String currencyCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
