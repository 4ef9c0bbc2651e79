/*
 * Mutable cart line built either empty and filled through setters, or through the four-argument
 * constructor that sets branch, item, model and quantity. Ids that may be absent are boxed Longs
 * and read back as null when never set.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A cart line as sent to the server: to change its quantity, or, for the checked lines, to check
 * wholesale discounts and to check out. A null model id means the item has no variation.
 */
public class EditShoppingCartItemModel {

    private Long id;
    /**
     * id and shopCartItemId are separate fields, each null until its own setter runs.
     */
    private Long shopCartItemId;
    private Long branchId;
    private long itemId;
    private Long modelId;
    /**
     * setQuantity accepts any long, including 0 or a negative value; no check is made here.
     */
    private long quantity;
    /**
     * Defaults to 0.0 when setItemPrice is never called.
     */
    private double itemPrice;
    private boolean isDepositProduct;
    private boolean flashSale;
    private boolean appliedWholesaleCampaign;
    private boolean checked;
    private String langKey;

    public EditShoppingCartItemModel() {
    }

    /**
     * The primitive arguments are boxed, so the model id is never null this way: new
     * EditShoppingCartItemModel(1, 2, 0, 3) stores modelId 0L, not null.
     */
    public EditShoppingCartItemModel(long branchId, long itemId, long modelId, long quantity) {
        this.branchId = branchId;
        this.itemId = itemId;
        this.modelId = modelId;
        this.quantity = quantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopCartItemId() {
        return shopCartItemId;
    }

    public void setShopCartItemId(Long shopCartItemId) {
        this.shopCartItemId = shopCartItemId;
    }

    /**
     * Null for a line made with the no-argument constructor and never given a branch; unboxing it
     * then throws NullPointerException.
     */
    public Long getBranchId() {
        return branchId;
    }

    public void setBranchId(Long branchId) {
        this.branchId = branchId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setIsDepositProduct(boolean isDepositProduct) {
        this.isDepositProduct = isDepositProduct;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public boolean isAppliedWholesaleCampaign() {
        return appliedWholesaleCampaign;
    }

    public void setAppliedWholesaleCampaign(boolean appliedWholesaleCampaign) {
        this.appliedWholesaleCampaign = appliedWholesaleCampaign;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLangkey(String langKey) {
        this.langKey = langKey;
    }
}
