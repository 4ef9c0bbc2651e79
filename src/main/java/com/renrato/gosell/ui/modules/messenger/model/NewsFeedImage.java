package com.renrato.gosell.ui.modules.messenger.model;

/**
 * An image shown in a gallery or the photo viewer: either a stored image (imageId under
 * urlPrefix) or a plain url, with its size in pixels.
 */
public class NewsFeedImage {

    private String imageId;
    private String urlPrefix;
    private String url;
    /**
     * The size is zero until it is set; guard before using it as a divisor or in an aspect ratio.
     */
    private int width;
    private int height;

    public String getImageId() {
        return imageId;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
