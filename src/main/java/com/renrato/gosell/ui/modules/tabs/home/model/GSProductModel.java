package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import java.util.List;

/**
 * A product (or service) as the storefront lists and shows it.
 */
public class GSProductModel {
    private long id;
    private String name;
    private String status;
    private double unitPrice;
    private double newPrice;
    private String conversionUnitName;
    private com.renrato.gosell.ui.general.model.AmazonImageModel itemImage;
    private List<AmazonImageModel> lstImages;
    private List<VariationModel> lstVariations;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getNewPrice() {
        return newPrice;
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
}
