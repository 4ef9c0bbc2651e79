package com.renrato.gosell.utils;

import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Number and price text: "," groups thousands and "." marks decimals, e.g. 1234567.5 reads
 * "1,234,567.5". The first argument of every method picks the rounding of the digits that are
 * dropped: true rounds half up, false cuts them off (1.99 shown without decimals reads "2" or
 * "1").
 *
 * Prices carry the store's base currency as cached at start: the đồng sign follows the amount
 * ("150,000đ"), any other symbol leads it ("$12.50"). With no currency cached yet, VND is used.
 */
public class BCNumberFormat {

    /**
     * The price with as many decimals as the currency has (none for VND, two for USD).
     */
    public static String formatPriceWithCurrencySymbol(boolean roundHalfUp, double price) {
        int digits = currencyFractionDigits(currencyCode());
        return formatPriceWithCurrencySymbol(roundHalfUp, price, digits, digits);
    }

    /**
     * Takes an explicit decimal range. A maximum below the minimum is raised to it, so the minimum
     * always holds.
     */
    public static String formatPriceWithCurrencySymbol(boolean roundHalfUp, double price, int minFractionDigits, int maxFractionDigits) {
        String code = currencyCode();
        String symbol = GoSellCacheHelper.getGoSellCache().getString(Constants.PrefKey.STORE_BASE_CURRENCY_SYMBOL);
        if (StringUtils.isEmpty(symbol)) {
            symbol = Constants.Currency.VND.equals(code) ? Constants.Currency.VND_Symbol : code;
        }
        // The amount is formatted unsigned and the sign is put before the symbol, giving "-$12.50"
        // and "-150,000đ" rather than "$-12.50".
        String amount = rootFormatRoundNumber(roundHalfUp, Math.abs(price), minFractionDigits, maxFractionDigits);
        // No sign when the amount rounds to zero: -0.004 with two decimals reads "$0.00", not
        // "-$0.00".
        String sign = price < 0 && !isZeroText(amount) ? "-" : "";
        if (Constants.Currency.VND.equals(code)) {
            return sign + amount + symbol;
        }
        return sign + symbol + amount;
    }

    /**
     * A whole number: 1234.6 reads "1,235" rounded half up, "1,234" cut.
     */
    public static String formatRoundIntegerNumber(boolean roundHalfUp, double number) {
        return rootFormatRoundNumber(roundHalfUp, number, 0, 0);
    }

    /**
     * Up to two decimals, without trailing zeros: 12.5 reads "12.5", 10.0 reads "10".
     */
    public static String formatRoundNumber(boolean roundHalfUp, double number) {
        return rootFormatRoundNumber(roundHalfUp, number, 0, 2);
    }

    /**
     * Between minFractionDigits and maxFractionDigits decimals: (true, 0.0, 2, 2) reads "0.00".
     */
    public static String rootFormatRoundNumber(boolean roundHalfUp, double number, int minFractionDigits, int maxFractionDigits) {
        // US symbols keep "," and "." the same whatever the device language.
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(minFractionDigits);
        // DecimalFormat lowers the minimum when the maximum is set below it; taking the larger
        // value keeps minFractionDigits.
        format.setMaximumFractionDigits(Math.max(minFractionDigits, maxFractionDigits));
        format.setRoundingMode(roundHalfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
        // The value is formatted unsigned, so a negative that rounds to zero shows no sign: -0.4
        // with no decimals and cutting reads "0", not "-0".
        String text = format.format(Math.abs(number));
        return number < 0 && !isZeroText(text) ? "-" + text : text;
    }

    private static boolean isZeroText(String text) {
        // Matches text of zeros and separators only, such as "0", "0.00" or "0,000.0".
        return text.matches("[0.,]*");
    }

    private static String currencyCode() {
        String code = GoSellCacheHelper.getGoSellCache().getString(Constants.PrefKey.STORE_BASE_CURRENCY_CODE);
        // Upper-cased so "vnd" still matches VND and is accepted by Currency.getInstance.
        return StringUtils.isEmpty(code) ? Constants.Currency.VND : code.toUpperCase(Locale.ROOT);
    }

    private static int currencyFractionDigits(String code) {
        try {
            // getDefaultFractionDigits is -1 for pseudo-currencies such as XXX, so this is floored
            // at zero decimals.
            return Math.max(0, Currency.getInstance(code).getDefaultFractionDigits());
        } catch (IllegalArgumentException e) {
            // A code that Currency does not know gets two decimals.
            return 2;
        }
    }
}
