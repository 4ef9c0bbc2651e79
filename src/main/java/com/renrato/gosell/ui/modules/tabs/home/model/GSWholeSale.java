package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One wholesale price tier of a product: it applies from minQuantity items on.
 */
public class GSWholeSale {
    /**
     * For example, minQuantity 10 covers orders of 10, 11 and more.
     */
    private int minQuantity;
    /** The model the tier is for; null means every model of the product. */
    private Long modelId;
    private double price;
    /** The customer segments the tier is for; empty or null means every buyer. */
    private java.util.List<Long> segmentIds;

    public int getMinQuantity() {
        return minQuantity;
    }

    /**
     * Boxed, so null can stand for every model instead of an id.
     */
    public Long getModelId() {
        return modelId;
    }

    public double getPrice() {
        return price;
    }

    public java.util.List<Long> getSegmentIds() {
        return segmentIds;
    }
}
