package com.renrato.gosell.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.currency.StoreCurrenciesModel;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.StorePaymentSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide helpers: the cached user and store settings, the user's language and currency,
 * resources, screen metrics, keyboard, network and app state.
 *
 * The store settings (country, base currency, currencies, payment settings, active branches) are
 * read from the GoSell cache, where the start-up flow saves them under the Constants keys.
 */
public class AppUtils {

    // ===== Cached user and store settings =====

    /**
     * The user saved by the last login, still there after a logout (then marked logged out); a
     * guest (a new, logged-out user) when no user was ever saved, as most callers read it at once.
     */
    public static GoSellUser getGoSellUserCache() {
        GoSellUser user = null;
        try {
            // Stored under the class name as key.
            user = GoSellCacheHelper.getSocialCache().getObjectFromSharePreferenceSync(GoSellUser.class.getName(), GoSellUser.class);
        } catch (JsonSyntaxException e) {
            // An entry that no longer parses is logged and treated as absent, so the caller gets a
            // guest.
            LogUtils.e("getGoSellUserCache: " + e);
        }
        return user != null ? user : new GoSellUser();
    }

    /**
     * The ISO country code of the store, e.g. "VN"; "" when not known.
     */
    public static String getStoreCountryCode() {
        return GoSellCacheHelper.getGoSellCache().getString(Constants.PrefKey.STORE_COUNTRY_CODE);
    }

    /**
     * True when the store is in Vietnam, the country whose city, district and ward lists the
     * address pickers use; a store of unknown country counts as Vietnamese.
     */
    public static boolean isInCountry() {
        String countryCode = getStoreCountryCode();
        // Case is ignored, so a lower-case code matches too.
        return StringUtils.isEmpty(countryCode) || Constants.Location.DEFAULT_COUNTRY_VN.equalsIgnoreCase(countryCode);
    }

    /**
     * The store's base currency code, e.g. "VND"; "" when not known.
     */
    public static String getStoreBaseCurrencyCode() {
        return GoSellCacheHelper.getGoSellCache().getString(Constants.PrefKey.STORE_BASE_CURRENCY_CODE);
    }

    /**
     * The currency the user chose to see prices in; "" until one is set.
     */
    public static String getUserCurrencyCode() {
        return GoSellCacheHelper.getGoSellCache().getString(Constants.PrefKey.USER_CURRENCY_CODE);
    }

    public static void setUserCurrencyCode(String currencyCode) {
        GoSellCacheHelper.getGoSellCache().putString(Constants.PrefKey.USER_CURRENCY_CODE, currencyCode);
    }

    /**
     * The store's active currencies and rates; an empty model (all rates 0) when none are cached.
     */
    public static StoreCurrenciesModel getStoreCurrencies() {
        StoreCurrenciesModel currencies = GoSellCacheHelper.getGoSellCache()
                .getObjectFromSharePreferenceSync(Constants.PrefKey.STORE_CURRENCIES, StoreCurrenciesModel.class);
        return currencies != null ? currencies : new StoreCurrenciesModel();
    }

    /**
     * Null when no payment settings are cached.
     */
    public static StorePaymentSettings getStorePaymentSettings() {
        return GoSellCacheHelper.getGoSellCache()
                .getObjectFromSharePreferenceSync(Constants.PrefKey.STORE_PAYMENT_SETTINGS, StorePaymentSettings.class);
    }

    /**
     * The store's active branches; empty, never null, when none are cached.
     */
    public static List<BranchModel> getStoreActiveBranches() {
        // A failed read gives an empty list instead of an error. blockingGet holds the calling
        // thread until the read ends.
        return GoSellCacheHelper.getGoSellCache()
                .getArrayFromSharePreference(Constants.Cache.ALL_BRANCHES, BranchModel.class)
                .onErrorReturnItem(new ArrayList<>())
                .blockingGet();
    }

    /**
     * The name of the store's branch with this id; "Branch <id>" when that branch is not cached.
     */
    public static String getStoreBranchName(long branchId) {
        for (BranchModel branch : getStoreActiveBranches()) {
            // With duplicate ids the first branch in the cache wins.
            if (branch.id == branchId) return branch.name;
        }
        return getString(R.string.collection_filter_branch_item, branchId);
    }

    // ===== Language =====

    /**
     * The language code the app shows, as saved in the social cache when it was changed or
     * taken from the logged-in user; "vi" by default.
     */
    public static String getUserChangedLang() {
        String language = GoSellCacheHelper.getSocialCache().getString(Constants.Location.LANGUAGE);
        // An empty saved value counts as unset.
        return StringUtils.isEmpty(language) ? Constants.Location.DEFAULT_LANGUAGE : language;
    }

    /**
     * The language part of a server language key: "vi" stays "vi", "en-us" and "en_US" become
     * "en".
     */
    public static String convertToAndroidLangCode(String langKey) {
        if (StringUtils.isEmpty(langKey)) {
            return Constants.Location.DEFAULT_LANGUAGE;
        }
        // Split at the first - or _. A key starting with a separator, e.g. "-us", gives "".
        return langKey.split("[-_]")[0];
    }

    // ===== Resources and screen =====

    public static String getString(int resId, Object... formatArgs) {
        Context context = GoSellApplication.getInstance();
        // Without arguments the string is not formatted, so a literal % in a plain string is not
        // read as a format sign.
        return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }

    public static int dpToPixel(float dp, Context context) {
        // Rounded to nearest: 6 dp at density 2.625 is 15.75, giving 16 px.
        return Math.round(dp * resources(context).getDisplayMetrics().density);
    }

    public static int getStatusBarHeightInPixel(Context context) {
        Resources resources = resources(context);
        // Looked up by name among the platform's resources; 0 when there is no such dimension.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The status bar height in dp.
     */
    public static int getStatusBarHeightInDpi(Context context) {
        // Float division, then rounding: 63 px at density 2.625 gives 24 dp.
        return Math.round(getStatusBarHeightInPixel(context) / resources(context).getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    /**
     * The density bucket and dpi, e.g. "xxhdpi (420)".
     */
    public static String getScreenDensityText(Context context) {
        int dpi = resources(context).getDisplayMetrics().densityDpi;
        String bucket;
        // Each bucket takes every dpi up to its own value, so 420 (above 320, up to 480) is
        // xxhdpi.
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            bucket = "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            bucket = "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            bucket = "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            bucket = "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            bucket = "xxhdpi";
        } else {
            bucket = "xxxhdpi";
        }
        return bucket + " (" + dpi + ")";
    }

    private static Resources resources(Context context) {
        // Without a context the system resources are used: they give the device metrics but not
        // the app's own resources.
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /**
     * The whole raw resource as UTF-8 text; "" if it cannot be read.
     */
    public static String loadDataLocal(Context context, int rawResId) {
        // try-with-resources closes the stream also when a read fails.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded only after all bytes are joined, so a multi-byte character split across two
            // reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("loadDataLocal: " + e);
            return "";
        }
    }

    // ===== Keyboard and input =====

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for the focused view, also when the window gains focus later.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The window mode makes the keyboard open when a view gains focus later, and it stays set
        // on the window afterwards.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, only the window mode takes effect.
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void moveCursorToLast(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    // ===== Network and app state =====

    public static boolean isNetworkAvailable(Context context) {
        // A null context falls back to the application.
        Context appContext = context != null ? context : GoSellApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected network counts; no active network gives false.
        return info != null && info.isConnected();
    }

    /**
     * True when no activity of the app is running, e.g. a notification tapped after the app was
     * closed.
     */
    public static boolean isAppForeclosed(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        // Only this app's own tasks are listed.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // numActivities exists only from API 23 (M). Before that, a task id of -1 marks a task
            // that is not running.
            boolean running = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? info.numActivities > 0 : info.id != -1;
            if (running) {
                return false;
            }
        }
        // No tasks, or no ActivityManager, counts as closed.
        return true;
    }

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or a null process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only foreground importance counts, so an app that is visible but not in front counts
            // as background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The app's version name, e.g. "1.4.0"; "" when unknown.
     */
    public static String getAppVersion() {
        Context context = GoSellApplication.getInstance();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Crash reporting is not part of this build; the session's user and version, which a crash
     * report would carry, are written to the log instead.
     */
    public static void logFabric(Context context) {
        GoSellUser user = getGoSellUserCache();
        // The user is never null here, as getGoSellUserCache falls back to a guest; a logged-out
        // user is also logged as "guest".
        String userId = user != null && user.isLogged() ? String.valueOf(user.getId()) : "guest";
        LogUtils.i("session: user = " + userId + " | app version = " + getAppVersion()
                + " | " + getScreenDensityText(context));
    }

    /**
     * True once per installation, on the first start of a version that requires every user to log
     * in again (from 1.4 on); false on every later start.
     */
    public static boolean checkForceLogoutVersion1_4() {
        GoSellCacheHelper cache = GoSellCacheHelper.getSocialCache();
        if (cache.getBoolean(Constants.PrefKey.ALREADY_FORCE_LOGOUT)) {
            return false;
        }
        // The flag is written before returning true, so true comes back only once, whatever the
        // caller then does.
        cache.putBoolean(Constants.PrefKey.ALREADY_FORCE_LOGOUT, true);
        return true;
    }

    // ===== Misc =====

    /**
     * A deep link URL with its percent-escapes decoded, so the storefront patterns match it:
     * "https://shop/search%3Fq%3Dshoe" becomes "https://shop/search?q=shoe". Null gives "".
     */
    public static String handleDeeplinkUrl(String url) {
        // Uri.decode turns %XX escapes into characters and leaves '+' as it is.
        return url == null ? "" : Uri.decode(url);
    }

    /**
     * True when both are null or have the same JSON form.
     */
    public static boolean compareTwoObjects(Object first, Object second) {
        // Same reference, which includes both being null.
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        Gson gson = new Gson();
        // Compares the serialized fields, not equals(). Fields Gson skips, such as transient ones,
        // are ignored, and objects of different classes with the same fields match.
        return gson.toJson(first).equals(gson.toJson(second));
    }
}
