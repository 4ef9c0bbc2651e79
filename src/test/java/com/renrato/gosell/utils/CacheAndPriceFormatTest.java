/*
 * Checks price formatting against the currency held in the app cache: first with nothing cached,
 * which gives dong amounts, and then with a cached USD code and symbol.
 */
package com.renrato.gosell.utils;

import static org.junit.Assert.assertEquals;

import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheAndPriceFormatTest {

    @Test
    public void pricesFollowTheStoreCurrency() {
        // no currency cached yet: the dong sign follows a whole amount
        assertEquals("150,000\u0111", BCNumberFormat.formatPriceWithCurrencySymbol(true, 149999.5));
        // The boolean sets the rounding. True turns 149,999.5 into 150,000, while false gives
        // 149,999.
        assertEquals("149,999\u0111", BCNumberFormat.formatPriceWithCurrencySymbol(false, 149999.5));

        GoSellCacheHelper.getGoSellCache().putString(Constants.PrefKey.STORE_BASE_CURRENCY_CODE, "USD");
        GoSellCacheHelper.getGoSellCache().putString(Constants.PrefKey.STORE_BASE_CURRENCY_SYMBOL, "$");
        // With USD, two decimals show and the symbol leads. For a negative amount the minus comes
        // before the symbol.
        assertEquals("$1,234.50", BCNumberFormat.formatPriceWithCurrencySymbol(true, 1234.5));
        assertEquals("-$12.00", BCNumberFormat.formatPriceWithCurrencySymbol(true, -12));
    }
}
