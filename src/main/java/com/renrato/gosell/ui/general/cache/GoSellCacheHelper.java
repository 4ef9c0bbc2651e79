package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchHashTag;
import com.renrato.gosell.utils.Constants;

import java.lang.reflect.Type;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Single;

/**
 * A named key-value cache on SharedPreferences. Objects are stored as Gson JSON, under a given key
 * or, when none is given, under their class name. There are three caches: the store-wide GoSell
 * cache, the social cache (the logged-in user and login state) and the market cache (cart count,
 * notification count, search history, categories).
 *
 * The Singles read synchronously when subscribed and add no scheduler of their own.
 */
public class GoSellCacheHelper {

    /**
     * The search history key lives in whichever cache instance is used, normally the market cache.
     */
    private static final String KEY_SEARCH_HASH_TAGS = "SearchHashTagList";

    private static GoSellCacheHelper goSellCache;
    private static GoSellCacheHelper socialCache;
    private static GoSellCacheHelper marketCache;

    private final String name;
    private final Gson gson = new Gson();

    /**
     * name is the SharedPreferences file, so each cache is a separate file with its own keys.
     */
    private GoSellCacheHelper(String name) {
        this.name = name;
    }

    public static synchronized GoSellCacheHelper getGoSellCache() {
        if (goSellCache == null) {
            goSellCache = new GoSellCacheHelper(Constants.Cache.GO_SELL_CACHE_FOLDER);
        }
        return goSellCache;
    }

    public static synchronized GoSellCacheHelper getSocialCache() {
        if (socialCache == null) {
            socialCache = new GoSellCacheHelper(Constants.Cache.SOCIAL_CACHE_FOLDER);
        }
        return socialCache;
    }

    public static synchronized GoSellCacheHelper getMarketCache() {
        if (marketCache == null) {
            marketCache = new GoSellCacheHelper(Constants.Cache.MARKET_CACHE_FOLDER);
        }
        return marketCache;
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so the application instance must exist before any cache is
        // used.
        return GoSellApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isCachedOnSP(String key) {
        return prefs().contains(key);
    }

    public void removeKeyOnPreference(String key) {
        prefs().edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // Returns 0 when the key is missing. Use isCachedOnSP to tell a stored 0 from no value.
        return prefs().getLong(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Kept in memory at once and written to disk in the background.
     */
    public void putObjectToSharePreference(String key, Object object) {
        prefs().edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * Written to disk before returning, under the object's class name.
     */
    public void putObjectToSharePreferenceSync(Object object) {
        // The key is the runtime class name. A subclass instance is stored under the subclass
        // name, and a read by its base class will not find it.
        prefs().edit().putString(object.getClass().getName(), gson.toJson(object)).commit();
    }

    /**
     * The object stored under key, or null when nothing is stored.
     */
    public <T> T getObjectFromSharePreferenceSync(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        // A stored null was written as "null" and reads back as null, even though isCachedOnSP is
        // true. Malformed JSON throws from Gson.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    /**
     * Emits the object stored under the class name, or fails with NoSuchElementException.
     */
    public <T> Single<T> getObjectFromSharePreference(Class<T> clazz) {
        // The read runs on the subscribing thread at subscribe time, and each subscription reads
        // again.
        return Single.fromCallable(() -> {
            T object = getObjectFromSharePreferenceSync(clazz.getName(), clazz);
            if (object == null) {
                // A Single cannot emit null, so a missing value is reported as an error.
                throw new NoSuchElementException(clazz.getName() + " is not cached in " + name);
            }
            return object;
        });
    }

    /**
     * Emits the list stored under key, or fails with NoSuchElementException.
     */
    public <T> Single<List<T>> getArrayFromSharePreference(String key, Class<T> clazz) {
        return Single.fromCallable(() -> {
            // The List type is built with clazz as its element type, so Gson creates clazz objects
            // instead of generic maps.
            List<T> list = readList(key, TypeToken.getParameterized(List.class, clazz).getType());
            if (list == null) {
                throw new NoSuchElementException(key + " is not cached in " + name);
            }
            return list;
        });
    }

    /**
     * The stored search history, most recent first; null when none was saved.
     */
    public List<SearchHashTag> getSearchHashTagList() {
        // The anonymous subclass keeps the generic element type for Gson at runtime.
        return readList(KEY_SEARCH_HASH_TAGS, new TypeToken<List<SearchHashTag>>() {
        }.getType());
    }

    public void putSearchHashTagList(List<SearchHashTag> hashTags) {
        // A null list is stored as "null" and reads back as null, the same as nothing saved.
        prefs().edit().putString(KEY_SEARCH_HASH_TAGS, gson.toJson(hashTags)).apply();
    }

    private <T> List<T> readList(String key, Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
