/*
 * One product line of an order: which item and model was bought, under what name and image, at
 * what price and quantity, with any flash-sale amount, OrderItemImei records, vouchers and a
 * review flag. It has only getters.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.model.OrderItemImei;
import java.util.ArrayList;
import java.util.List;

/**
 * One line item of an order.
 */
public class OrderItem {
    private long itemId;
    private String name;
    private com.renrato.gosell.ui.general.model.AmazonImageModel image;
    private double price;
    private int quantity;
    /**
     * A primitive, so a line whose model id was never filled reads 0.
     */
    private long modelId;
    private String modelName;
    private String conversionUnitName;
    private double flashSaleAmount;
    private String inventoryManageType;
    /**
     * Typed as ArrayList rather than List. getOrderItemIMEIs returns this same list, so callers
     * that change it change the order item.
     */
    private ArrayList<OrderItemImei> orderItemIMEIs;
    private List<VoucherModel> voucherItems;
    /**
     * Kept per line, separate from the order-level flag in the order models.
     */
    private boolean canReview;

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public com.renrato.gosell.ui.general.model.AmazonImageModel getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public String getInventoryManageType() {
        return inventoryManageType;
    }

    public ArrayList<OrderItemImei> getOrderItemIMEIs() {
        return orderItemIMEIs;
    }

    public List<VoucherModel> getVoucherItems() {
        return voucherItems;
    }

    public boolean canReview() {
        return canReview;
    }
}
