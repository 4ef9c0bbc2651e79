package com.renrato.gosell.ui.modules.tabs.home.model;

import android.graphics.Color;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;

/**
 * The shop's mobile app configuration (getMobileThemeConfigs): the store id, the theme colours as
 * hex strings and the theme-engine web URLs.
 */
public class GSMobileThemeConfigModel {
    private long shopId;
    private String colorPrimary;
    private String colorSecondary;
    private String newThemeEngineUrl;
    private String newThemeEngineUrlBackup;
    /**
     * This may be null when the config has no language list.
     */
    private java.util.List<String> languages;
    private String defaultLanguage;

    public long getShopId() {
        return shopId;
    }

    public String getNewThemeEngineUrl() {
        return newThemeEngineUrl;
    }

    public String getNewThemeEngineUrlBackup() {
        return newThemeEngineUrlBackup;
    }

    /**
     * The codes of the languages the store publishes, e.g. ["en", "vi"].
     */
    public java.util.List<String> getLanguages() {
        return languages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * The primary colour as a colour int; "#1A2B3C" and "1A2B3C" both parse, and a missing or bad
     * value gives the app's own colour.
     */
    public int getColorPrimaryInt() {
        return parseColor(colorPrimary, R.color.colorPrimary);
    }

    public int getColorSecondaryInt() {
        return parseColor(colorSecondary, R.color.colorSecondary);
    }

    /**
     * A null or blank value skips parsing. "#" is added when missing, so "80FF0000" parses as
     * "#80FF0000", with alpha first. A value such as "red" becomes "#red", throws, and falls back.
     */
    private static int parseColor(String hex, int fallbackColorRes) {
        if (hex != null && !hex.trim().isEmpty()) {
            String value = hex.trim();
            try {
                return Color.parseColor(value.startsWith("#") ? value : "#" + value);
            } catch (IllegalArgumentException e) {
                // falls back below
            }
        }
        // The fallback comes from the application's resources, so no Activity is needed.
        return GoSellApplication.getInstance().getResources().getColor(fallbackColorRes);
    }
}
