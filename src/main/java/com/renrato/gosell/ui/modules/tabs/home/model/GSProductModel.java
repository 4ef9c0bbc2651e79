package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import java.util.List;
import java.util.Map;

/**
 * A product (or service) as the storefront lists and shows it.
 */
public class GSProductModel {
    /**
     * DIFF_CALLBACK matches items by this id, and the detail screen is opened with it.
     */
    private long id;
    private String name;
    private String status;
    /** BUSINESS_PRODUCT or SERVICE. */
    private String itemType;
    private double unitPrice;
    /**
     * 0 means no sale price. The adapters show newPrice only when it is above 0 and below
     * unitPrice.
     */
    private double newPrice;
    private String conversionUnitName;
    /**
     * DealProductAdapter uses itemImage first and falls back to the first of lstImages.
     */
    private com.renrato.gosell.ui.general.model.AmazonImageModel itemImage;
    private List<AmazonImageModel> lstImages;
    private List<VariationModel> lstVariations;
    private List<GSWholeSale> wholesales;
    /** Stock of a product without models, by branch id. */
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

    public String getItemType() {
        return itemType;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getNewPrice() {
        return newPrice;
    }

    /**
     * Changing the price in place does not redraw a CollectionItemsAdapter cell, because its diff
     * compares object references.
     */
    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    /**
     * The product's wholesale tiers, each open to the customer segments it names (all when none).
     */
    public List<GSWholeSale> getWholesales() {
        return wholesales;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public com.renrato.gosell.ui.general.model.AmazonImageModel getItemImage() {
        return itemImage;
    }

    public List<AmazonImageModel> getLstImages() {
        return lstImages;
    }

    public List<VariationModel> getLstVariations() {
        return lstVariations;
    }

    public Map<String, Long> getStock() {
        return stock;
    }
}
