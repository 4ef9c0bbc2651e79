/*
 * Read-only holder for one product variation: its id, name, status, new price and per-branch stock
 * counts, returned through getters with no setters or logic.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import java.util.Map;

/**
 * One variation (model) of a product.
 */
public class VariationModel {
    private long id;
    private String name;
    private String status;
    private double newPrice;
    /** Stock by branch id. */
    private Map<String, Long> stock;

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

    /**
     * Returns the stored map itself rather than a copy, so callers share that instance; it is null
     * when no stock was assigned.
     */
    public Map<String, Long> getStock() {
        return stock;
    }
}
