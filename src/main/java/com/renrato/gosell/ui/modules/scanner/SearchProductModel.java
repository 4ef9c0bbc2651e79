package com.renrato.gosell.ui.modules.scanner;

import java.io.Serializable;

/**
 * A product (or one of its variations) found by bar code. A variationId of 0 means the product
 * has no variation; promotionPrice is null when there is no promotion. Serializable so the scanner
 * can return it in its result Intent.
 */
public class SearchProductModel implements Serializable {

    private long productId;
    private long variationId;
    private String itemName;
    private String modelName;
    private String itemImage;
    /**
     * Primitive, so it always has a value, 0 when absent.
     */
    private double price;
    /**
     * Boxed so null can mean no promotion; unboxing it without a null check throws.
     */
    private Double promotionPrice;
    private String currency;

    public long getProductId() {
        return productId;
    }

    public long getVariationId() {
        return variationId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public double getPrice() {
        return price;
    }

    public Double getPromotionPrice() {
        return promotionPrice;
    }

    public String getCurrency() {
        return currency;
    }
}
