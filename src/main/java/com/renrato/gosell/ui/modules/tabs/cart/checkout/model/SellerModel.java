package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * The store that sells a cart branch or an order: its id, display name and avatar.
 */
public class SellerModel {

    private long id;
    private String displayName;
    /**
     * Typed AmazonImageModel: an image model, not a plain string; null until set.
     */
    private AmazonImageModel avatarURL;

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AmazonImageModel getAvatarURL() {
        return avatarURL;
    }
}
