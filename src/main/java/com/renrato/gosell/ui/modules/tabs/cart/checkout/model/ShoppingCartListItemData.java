/*
 * Holds the state of one cart list row in a single mutable object. The constructor fixes the row
 * type, branch and cart line. After that, the list-building code sets the check state, counts,
 * free-shipping text, discounts, errors and branch points through setters as it builds or
 * refreshes the list. Fields that do not apply to a row's type stay at their defaults (0, false or
 * null).
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CartItemErrorModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleCampaignItem;

/**
 * One row of the cart list. itemType is one of the ShoppingCartListingAdapter ITEM_TYPE_ values:
 * the top header (itemCount), a branch header (branch name and shop), a cart item (cartData with
 * the coupon, wholesale, membership and error state applied to it) or a branch footer (the points
 * the branch earns).
 */
public class ShoppingCartListItemData {

    /**
     * The row kind is fixed at construction and has no setter, so changing a row's kind means
     * creating a new row.
     */
    private int itemType;
    /**
     * The check state, flipped in place by toggleCheck or set outright by setChecked.
     */
    private boolean checked;
    /**
     * Used by the top header row; other rows leave it at 0 unless it is set.
     */
    private int itemCount;

    /**
     * Branch header fields. The constructor sets branchId and branchName on every row, so any row
     * can tell which branch it belongs to.
     */
    private long branchId;
    private String branchName;
    private SellerModel shopData;

    /**
     * Cart item fields. itemId mirrors the line id of cartData, and the discount and error fields
     * describe that one line.
     */
    private long itemId;
    private ShoppingCartItem cartData;
    private boolean lastItemOfShop;
    private boolean freeShipping;
    private String freeShippingContent;
    private DiscountItem couponItem;
    private WholesaleCampaignItem wholesaleCampaignItem;
    private CheckWholesalePricingResponseModel wholesalePricingItem;
    private boolean membershipDiscountApplied;
    private CartItemErrorModel error;

    /**
     * Branch footer field holding the points the branch earns; null until setBranchPointItem is
     * called.
     */
    private CalculateEarnPointResponseModel.PointItemModel branchPointItem;

    /**
     * A row of the given type for a branch; a cart item row takes its item id from the cart line
     * id.
     */
    public ShoppingCartListItemData(int itemType, long branchId, String branchName, ShoppingCartItem cartData) {
        this.itemType = itemType;
        this.branchId = branchId;
        this.branchName = branchName;
        this.cartData = cartData;
        // Header and footer rows pass no cart line, so itemId falls back to 0. For example, a cart
        // line with id 57 gives itemId 57, and a null cartData gives 0.
        this.itemId = cartData != null ? cartData.getId() : 0;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the current state, so a checked row becomes unchecked and the reverse, with no other
     * side effect.
     */
    public void toggleCheck() {
        checked = !checked;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public SellerModel getShopData() {
        return shopData;
    }

    public long getItemId() {
        return itemId;
    }

    public ShoppingCartItem getCartData() {
        return cartData;
    }

    /**
     * Whether the cart item is sold in a flash sale.
     */
    public boolean isFLashSale() {
        // Header and footer rows have no cartData, so this returns false for them instead of
        // throwing.
        return cartData != null && cartData.isFlashSale();
    }

    public void setLastItemOfShop(boolean lastItemOfShop) {
        this.lastItemOfShop = lastItemOfShop;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public String getFreeShippingContent() {
        return freeShippingContent;
    }

    public void setFreeShippingContent(String freeShippingContent) {
        this.freeShippingContent = freeShippingContent;
    }

    public DiscountItem getCouponItem() {
        return couponItem;
    }

    /**
     * The setter's name differs from the field: it stores couponItem, which is read back through
     * getCouponItem.
     */
    public void setCoupon(DiscountItem couponItem) {
        this.couponItem = couponItem;
    }

    public WholesaleCampaignItem getWholesaleCampaignItem() {
        return wholesaleCampaignItem;
    }

    public void setWholesaleCampaignItem(WholesaleCampaignItem wholesaleCampaignItem) {
        this.wholesaleCampaignItem = wholesaleCampaignItem;
    }

    public CheckWholesalePricingResponseModel getWholesalePricingItem() {
        return wholesalePricingItem;
    }

    public void setWholesalePricingItem(CheckWholesalePricingResponseModel wholesalePricingItem) {
        this.wholesalePricingItem = wholesalePricingItem;
    }

    public boolean isMembershipDiscountApplied() {
        return membershipDiscountApplied;
    }

    public void setMembershipDiscountApplied(boolean membershipDiscountApplied) {
        this.membershipDiscountApplied = membershipDiscountApplied;
    }

    public CartItemErrorModel getError() {
        return error;
    }

    public void setError(CartItemErrorModel error) {
        this.error = error;
    }

    public CalculateEarnPointResponseModel.PointItemModel getBranchPointItem() {
        return branchPointItem;
    }

    public void setBranchPointItem(CalculateEarnPointResponseModel.PointItemModel branchPointItem) {
        this.branchPointItem = branchPointItem;
    }
}
