package com.renrato.gosell.theme;

import android.text.TextUtils;

/**
 * Holds the store's active custom app theme, the raw value returned by
 * GoSellService.requestTheme. MainActivity shows the custom-theme home when one is set.
 */
public class ThemeCenter {

    private static ThemeCenter instance;

    private String themeValue;

    /**
     * Created lazily on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ThemeCenter getInstance() {
        if (instance == null) {
            instance = new ThemeCenter();
        }
        return instance;
    }

    public void setThemeValue(String themeValue) {
        this.themeValue = themeValue;
    }

    /**
     * Null and "" both mean no custom theme; any other value counts, even one that yields no
     * sections.
     */
    public boolean isApplyCustomTheme() {
        return !TextUtils.isEmpty(themeValue);
    }
}
