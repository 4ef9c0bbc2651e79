package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One variation (model) of a product.
 */
public class VariationModel {
    private long id;
    private String name;
    private String status;
    private double newPrice;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public double getNewPrice() {
        return newPrice;
    }
}
