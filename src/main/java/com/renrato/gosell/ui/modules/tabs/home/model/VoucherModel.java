/*
 * Read-only holder for a voucher from a deal order: item id, name, status, image, code, price and
 * expiry, each returned as stored through a getter.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A voucher bought in a deal order.
 */
public class VoucherModel {
    private long itemId;
    private String name;
    private String status;
    private com.renrato.gosell.ui.general.model.AmazonImageModel imageUrl;
    private String code;
    private double newPrice;
    /**
     * Expiry stays the raw string it arrives as; nothing here parses it as a date.
     */
    private String expiredDate;

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public com.renrato.gosell.ui.general.model.AmazonImageModel getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
