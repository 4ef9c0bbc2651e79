package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * Details of one product collection (getCollectionDetail).
 */
public class CollectionDetail {
    /**
     * It has no setter, so the name stays null unless it is filled from the response.
     */
    private String name;

    public String getName() {
        return name;
    }
}
