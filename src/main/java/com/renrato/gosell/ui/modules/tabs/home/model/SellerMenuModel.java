package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A menu of the seller (getSellerMenus); the one named "Top Menu" holds the product menu.
 */
public class SellerMenuModel {
    /**
     * id reads as 0 when the response omits it.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
