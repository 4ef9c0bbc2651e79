/*
 * Write-only request body: setters fill the store id, buy link and language key, and no getter
 * reads them back.
 */
package com.renrato.gosell.ui.general.model.request;

public class RequestCheckBuyLink {

    private long storeId;
    private String buyLink;
    private String langKey;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }
}
