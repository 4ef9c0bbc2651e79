package com.renrato.gosell.ui.modules.tabs.home.model.search_v2;

import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

/**
 * A product found by the search (view type 0): its id, name, formatted price and image, with the
 * product itself kept for repricing and opening.
 */
public class PADSearchModel extends BaseSearchModel {
    private String name;
    private String price;
    private String imageUrl;
    private GSProductModel productModel;

    /**
     * The id becomes the row's uniqueId; the price arrives as text that is already formatted.
     */
    public PADSearchModel(String id, String name, String price, String imageUrl) {
        super(0, id);
        this.name = name;
        this.price = price;
        this.imageUrl = imageUrl;
    }

    /**
     * Set apart from the constructor, so getProductModel returns null until this is called.
     */
    public void setProductModel(GSProductModel productModel) {
        this.productModel = productModel;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public GSProductModel getProductModel() {
        return productModel;
    }
}
