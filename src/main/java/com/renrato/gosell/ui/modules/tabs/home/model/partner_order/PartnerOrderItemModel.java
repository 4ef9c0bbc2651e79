/*
 * Read-only record of one partner order line: name, image link, model name, quantity and price. It
 * has getters only, and no code here sets the fields.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.partner_order;

/**
 * One item of a partner order (getPartnerOrderDetail).
 */
public class PartnerOrderItemModel {
    private String name;
    private String imageUrl;
    private String modelName;
    private long quantity;
    private double price;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
