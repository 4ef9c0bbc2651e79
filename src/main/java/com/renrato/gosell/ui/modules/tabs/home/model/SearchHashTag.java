package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A keyword of the search history, cached as a list by the market cache.
 */
public class SearchHashTag {
    private String hashTag;

    /**
     * The keyword is fixed at construction; there is no setter.
     */
    public SearchHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public String getHashTag() {
        return hashTag;
    }
}
