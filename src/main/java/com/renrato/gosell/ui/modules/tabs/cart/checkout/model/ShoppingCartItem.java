package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * An item in the user's cart: the product and variation in a branch, its unit price and quantity,
 * the minimum quantity, flash-sale stock limits and the conversion unit it is sold in. itemType
 * "DEAL" marks a deal; a model id of 0 or less means the item has no variation.
 */
public class ShoppingCartItem {

    /**
     * The cart line id; list rows and edit and delete requests are keyed on it.
     */
    private long id;
    private long branchId;
    private long itemId;
    private long modelId;
    private String itemType;
    private String name;
    private String modelName;
    private AmazonImageModel image;
    private double price;
    private long quantity;
    /**
     * Boxed: null until set, so unbox only after a null check.
     */
    private Long minQuantity;
    private boolean flashSale;
    private long purchaseLimitStock;
    private long remainingStock;
    private boolean deposit;
    private String conversionUnitName;
    private ConversionUnitModel conversionUnit;
    private String branchName;

    public long getId() {
        return id;
    }

    public long getBranchId() {
        return branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public String getItemType() {
        return itemType;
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

    public double getPrice() {
        return price;
    }

    /**
     * After an edit the fragment resets this to the line's own price, and a later check may apply
     * wholesale pricing again.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The unit price as shown in the cart, with the currency symbol.
     */
    public String getPriceString() {
        // Formats the current price field, so it follows any setPrice change.
        return BCNumberFormat.formatPriceWithCurrencySymbol(true, price);
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public Long getMinQuantity() {
        return minQuantity;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public long getPurchaseLimitStock() {
        return purchaseLimitStock;
    }

    public long getRemainingStock() {
        return remainingStock;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public ConversionUnitModel getConversionUnit() {
        return conversionUnit;
    }

    public String getBranchName() {
        return branchName;
    }
}
