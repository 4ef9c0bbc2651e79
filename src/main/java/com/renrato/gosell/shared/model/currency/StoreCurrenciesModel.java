package com.renrato.gosell.shared.model.currency;

import java.util.List;

/**
 * The store's active currencies with their rates, returned by getStoreCurrencies.
 */
public class StoreCurrenciesModel {

    private List<Currency> currencies;
    /** What one unit of the store's base currency is worth in US dollars. */
    private double selfRateUsd;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    /**
     * Multiply a base-currency amount by this to get US dollars, e.g. 100 at 0.5 gives 50 USD.
     */
    public double getSelfRateUsd() {
        return selfRateUsd;
    }

    /**
     * One active currency of the store, e.g. code "USD", symbol "$".
     */
    public static class Currency {
        private String code;
        private String symbol;

        public String getCode() {
            return code;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
