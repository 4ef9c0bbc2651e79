package com.renrato.gosell.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Applies the user's app language (AppUtils.getUserChangedLang) to contexts and resources.
 */
public class LanguageHelper {

    /**
     * Wraps an activity's base context so its resources use the saved language.
     */
    public static Context onAttach(Context context) {
        String language = AppUtils.getUserChangedLang();
        // setDefault is process-wide. Formatting that uses Locale.getDefault, such as
        // DateHelper.formatDateFromDate, follows this language too.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy, so the context's own configuration is not changed in place.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // From API 24 a new context carries the language. Older versions change the existing
        // resources and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        updateResources(context.getResources(), configuration);
        return context;
    }

    /**
     * Switches the resources of context (usually the application) to language right away.
     */
    public static void setLanguage(Context context, String language) {
        // An empty language leaves the language and resources unchanged.
        if (StringUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        updateResources(context.getResources(), configuration);
    }

    /**
     * updateConfiguration is the call that changes existing resources in place.
     */
    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Configuration configuration) {
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
