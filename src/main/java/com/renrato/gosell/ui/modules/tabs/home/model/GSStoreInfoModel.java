package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * The store's public info (getStoreInfo): name, URL, contacts, logos and whether guests may check
 * out. It is cached with Gson and kept on the application.
 */
public class GSStoreInfoModel {
    private String shopName;
    private String fullGoSellShopUrl;
    private String email;
    private String contactNumber;
    /**
     * This may be null when the store info has no logos.
     */
    private GSLogos gsLogos;
    /**
     * A primitive that defaults to false, so guest checkout stays off unless the value is present
     * and true.
     */
    private boolean allowCheckoutWithoutAccount;

    public String getShopName() {
        return shopName;
    }

    public String getFullGoSellShopUrl() {
        return fullGoSellShopUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public GSLogos getGSLogos() {
        return gsLogos;
    }

    public boolean isAllowCheckoutWithoutAccount() {
        return allowCheckoutWithoutAccount;
    }

    /**
     * It can be changed after loading, which also alters the instance kept on the application.
     */
    public void setAllowCheckoutWithoutAccount(boolean allowCheckoutWithoutAccount) {
        this.allowCheckoutWithoutAccount = allowCheckoutWithoutAccount;
    }

    /**
     * The store's logo images.
     */
    public static class GSLogos {
        private AmazonImageModel shopLogo;

        public AmazonImageModel getShopLogo() {
            return shopLogo;
        }
    }
}
