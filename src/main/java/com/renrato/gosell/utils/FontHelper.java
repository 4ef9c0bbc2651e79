package com.renrato.gosell.utils;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by weight name, taken from the system sans-serif family: "regular" is the normal
 * face and "semibold" the medium one. Any other name gives the normal face.
 */
public class FontHelper {

    private static FontHelper instance;

    /**
     * One entry per weight name asked for, null included, even for names that map to the normal
     * face.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Made on first use. Synchronized so that only one instance exists.
     */
    public static synchronized FontHelper getInstance() {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    /**
     * Synchronized because the HashMap is not thread-safe.
     */
    public synchronized Typeface getTypeface(String weight) {
        Typeface typeface = typefaces.get(weight);
        if (typeface == null) {
            if ("semibold".equals(weight)) {
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            } else {
                typeface = Typeface.create("sans-serif", Typeface.NORMAL);
            }
            typefaces.put(weight, typeface);
        }
        return typeface;
    }
}
