package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Answer to an online payment confirmation: the provider page the buyer pays on.
 */
public class ConfirmOnlineResponse {

    /**
     * Null when the response has no url field.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
