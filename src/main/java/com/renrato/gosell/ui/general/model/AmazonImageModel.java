package com.renrato.gosell.ui.general.model;

import java.io.Serializable;

/**
 * An image stored under urlPrefix with the name imageId. The sized URLs ask for a width (and
 * height) through query parameters; a plain store ignores them and serves the original.
 */
public class AmazonImageModel implements Serializable {

    private String imageId;
    private String urlPrefix;

    public AmazonImageModel(String imageId, String urlPrefix) {
        this.imageId = imageId;
        this.urlPrefix = urlPrefix;
    }

    /**
     * Null when the id or the prefix is missing, so image loaders fall back to their placeholder.
     */
    public String getFullUrl() {
        if (imageId == null || imageId.isEmpty() || urlPrefix == null || urlPrefix.isEmpty()) {
            return null;
        }
        // Adds a slash only when the prefix lacks one, so "a/b" and "a/b/" both give "a/b/x".
        return (urlPrefix.endsWith("/") ? urlPrefix : urlPrefix + "/") + imageId;
    }

    public String getFullUrl(int width) {
        String url = getFullUrl();
        return url == null ? null : url + "?width=" + width;
    }

    public String getFullUrl(int width, int height) {
        // Builds on the width URL, so 300 by 200 gives "...?width=300&height=200" and height
        // always follows with "&".
        String url = getFullUrl(width);
        return url == null ? null : url + "&height=" + height;
    }
}
