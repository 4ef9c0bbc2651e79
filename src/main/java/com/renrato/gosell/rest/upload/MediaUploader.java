package com.renrato.gosell.rest.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of finished uploads (GeneralService.uploadFiles results) by local file path. BaseActivity
 * clears it when its loading dialog closes; no code in the app fills it yet.
 */
public class MediaUploader {

    /**
     * Shared by all callers; a HashMap is not thread-safe, so every access goes through a
     * synchronized static method, as clearUploadCache does.
     */
    private static final Map<String, ImageUploadResponse> uploadCache = new HashMap<>();

    public static synchronized void clearUploadCache() {
        uploadCache.clear();
    }
}
