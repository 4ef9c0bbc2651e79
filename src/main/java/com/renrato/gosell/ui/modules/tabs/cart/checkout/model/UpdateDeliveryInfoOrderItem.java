/*
 * Carries one checkout order item as read-only data. Every field has a getter and none has a
 * setter, so the values come only from how the object is filled.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VoucherModel;

import java.util.List;

/**
 * One item of an order in a checkout session, with its vouchers when it is a deal. A model id below
 * 0 means the item has no variation.
 */
public class UpdateDeliveryInfoOrderItem {

    private long bcOrderId;
    private long itemId;
    private long modelId;
    private long quantity;
    private double price;
    /**
     * Each item keeps its own currency code, next to the order-level currency in
     * OrderGroupInfoModel.
     */
    private String currency;
    private double flashSaleAmount;
    private String conversionUnitName;
    /**
     * A List that stays null when never filled, so iterating it needs a null check.
     */
    private List<VoucherModel> vouchers;
    private String name;
    private String modelName;
    private AmazonImageModel image;

    public long getBcOrderId() {
        return bcOrderId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public long getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public List<VoucherModel> getVouchers() {
        return vouchers;
    }

    public String getName() {
        return name;
    }

    public String getModelName() {
        return modelName;
    }

    public AmazonImageModel getImage() {
        return image;
    }
}
