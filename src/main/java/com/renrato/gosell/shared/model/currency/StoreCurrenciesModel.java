package com.renrato.gosell.shared.model.currency;

/**
 * The store's active currencies with their rates, returned by getStoreCurrencies.
 */
public class StoreCurrenciesModel {
}
