/*
 * Holds the checkout state for the product shopping cart: the cart, the items the user has
 * selected, and the results of wholesale campaign, wholesale pricing, coupon, VAT, earning-point
 * and membership-discount checks. The selected items must be set first, because every
 * request-building method reads them. Applying wholesale campaign items flags matching selected
 * items, and the wholesale pricing request then leaves those flagged items out. The three list
 * fields are handed out live by the getters, so callers see later changes.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleCampaignItem;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductShoppingCartData {
    private MyShoppingCartModel shoppingCart;
    /**
     * Replaced by reference in setAppliedWholesaleCampaignItems, so after that call this is the
     * caller's own list, and clearAppliedShoppingCartData empties that list too.
     */
    private List<WholesaleCampaignItem> appliedWholesaleCampaignItems = new ArrayList<>();

    /**
     * This instance is kept for the object's whole life: setSelectedCartItems copies into it and
     * getSelectedCartItems returns it directly.
     */
    private List<EditShoppingCartItemModel> selectedCartItems = new ArrayList<>();
    private List<CheckWholesalePricingResponseModel> appliedWholesalePricingItems = new ArrayList<>();

    /**
     * Null means no coupon is applied; clearAppliedShoppingCartData sets it back to null.
     */
    private CheckCouponResponseModel appliedAppliedCoupon;
    private CheckVatResponseModel appliedVAT;
    private CalculateEarnPointResponseModel appliedEarningPoint;
    private ResponseMembershipDiscount appliedMembershipDiscount;

    /**
     * Kept apart from the applied coupon and not reset by clearAppliedShoppingCartData.
     */
    private RestError errorAppliedCouponCode;

    public ProductShoppingCartData() {
    }

    public void setShoppingCart(MyShoppingCartModel shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    /**
     * Resets selection, wholesale and coupon state, but leaves the cart, VAT, earning point,
     * membership discount and coupon error as they were.
     */
    public void clearAppliedShoppingCartData() {
        appliedWholesaleCampaignItems.clear();
        selectedCartItems.clear();
        appliedWholesalePricingItems.clear();
        appliedAppliedCoupon = null;
    }

    public MyShoppingCartModel getShoppingCart() {
        return shoppingCart;
    }

    public List<WholesaleCampaignItem> getAppliedWholesaleCampaignItems() {
        return appliedWholesaleCampaignItems;
    }

    /**
     * Clears first, so null or an empty list leaves no pricing items; the list instance itself
     * never changes.
     */
    public void setAppliedWholesalePricingItems(List<CheckWholesalePricingResponseModel> listWPs) {
        this.appliedWholesalePricingItems.clear();
        if (listWPs != null && listWPs.size() > 0) {
            this.appliedWholesalePricingItems.addAll(listWPs);
        }
    }

    /**
     * Flags only the items already selected, so setSelectedCartItems must run first; flags are
     * only ever set to true here, never cleared.
     */
    public void setAppliedWholesaleCampaignItems(List<WholesaleCampaignItem> appliedWholesaleCampaignItems) {
        this.appliedWholesaleCampaignItems = appliedWholesaleCampaignItems;

        // Example: a selected item with branch 5, item 10 and model -1 matches a campaign item
        // with branch 5, item 10 and variation 7, because -1 matches any variation.
        for (int i = 0; i < selectedCartItems.size(); i++) {
            for (WholesaleCampaignItem item : appliedWholesaleCampaignItems) {
                // A selected item with a null branch id never matches any campaign item.
                if (selectedCartItems.get(i).getBranchId() != null && selectedCartItems.get(i).getBranchId().equals(item.getBranchId()) &&
                        item.getItemId() == selectedCartItems.get(i).getItemId()) {
                    // A null or -1 model id on the selected item matches any variation of the same
                    // item.
                    if (selectedCartItems.get(i).getModelId() == null || selectedCartItems.get(i).getModelId() == -1 ||
                            item.getVariationId() == selectedCartItems.get(i).getModelId()) {
                        // Flash-sale items are never flagged, whichever campaign item they match.
                        if (!selectedCartItems.get(i).isFlashSale()) {
                            selectedCartItems.get(i).setAppliedWholesaleCampaign(true);
                            // Stops at the first matching campaign item, since the flag is already
                            // set for this cart item.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one request per selected item that is neither a flash sale nor flagged by a wholesale
     * campaign. For example, three selected items with one flash sale and one campaign match yield
     * a single request.
     */
    public ArrayList<CheckWholesalePricingRequestModel> getCheckWholesalePricingItems() {
        ArrayList<CheckWholesalePricingRequestModel> listItems = new ArrayList<>();
        // Read once per call; both the app instance and the cached user are dereferenced, so both
        // must be present.
        long storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        long userId = AppUtils.getGoSellUserCache().getId();
        for (EditShoppingCartItemModel item : selectedCartItems) {
            if (item.isFlashSale() || item.isAppliedWholesaleCampaign()) {
                continue;
            }
            CheckWholesalePricingRequestModel wp = new CheckWholesalePricingRequestModel();
            wp.setBranchId(item.getBranchId());
            wp.setItemId(item.getItemId());
            wp.setModelId(item.getModelId());
            wp.setQuantity(item.getQuantity());
            wp.setSaleChannel("GOSELL");
            wp.setStoreId(storeId);
            // The user id is sent as its decimal string form.
            wp.setUserId(String.valueOf(userId));
            listItems.add(wp);
        }
        return listItems;
    }

    /**
     * Returns the cart item id of every selected item, flash sales included, in selection order;
     * the result is empty when nothing is selected.
     */
    public List<Long> getCheckMembershipDiscountItems() {
        List<Long> listIds = new ArrayList<>();
        for (EditShoppingCartItemModel item : selectedCartItems) {
            listIds.add(item.getShopCartItemId());
        }
        return listIds;
    }

    /**
     * Produces the same ids as getCheckMembershipDiscountItems, but as an ArrayList.
     */
    public ArrayList<Long> getCheckCouponItemIds() {
        ArrayList<Long> listIds = new ArrayList<>();
        for (EditShoppingCartItemModel item : selectedCartItems) {
            listIds.add(item.getShopCartItemId());
        }
        return listIds;
    }

    /**
     * Unlike the wholesale request, this covers every selected item, carrying each one's unit
     * price along with its quantity.
     */
    public List<CalculateEarnPointRequestModel.EarnPointItemModel> getCheckingEarningPointItems() {
        List<CalculateEarnPointRequestModel.EarnPointItemModel> listItems = new ArrayList<>();
        for (EditShoppingCartItemModel item : selectedCartItems) {
            CalculateEarnPointRequestModel.EarnPointItemModel wp = new CalculateEarnPointRequestModel.EarnPointItemModel();
            wp.branchId = item.getBranchId();
            wp.itemId = item.getItemId();
            wp.modelId = item.getModelId();
            wp.quantity = item.getQuantity();
            wp.price = item.getItemPrice();
            listItems.add(wp);
        }
        return listItems;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not affect this object; null
     * simply empties the selection.
     */
    public void setSelectedCartItems(List<EditShoppingCartItemModel> selectedCartItems) {
        this.selectedCartItems.clear();
        if (selectedCartItems != null)
            this.selectedCartItems.addAll(selectedCartItems);
    }

    public CheckCouponResponseModel getAppliedCoupon() {
        return appliedAppliedCoupon;
    }

    public void setAppliedAppliedCoupon(CheckCouponResponseModel appliedAppliedCoupon) {
        this.appliedAppliedCoupon = appliedAppliedCoupon;
    }

    public void setAppliedVAT(CheckVatResponseModel appliedVAT) {
        this.appliedVAT = appliedVAT;
    }

    public CalculateEarnPointResponseModel getAppliedEarningPoint() {
        return appliedEarningPoint;
    }

    public void setAppliedEarningPoint(CalculateEarnPointResponseModel appliedEarningPoint) {
        this.appliedEarningPoint = appliedEarningPoint;
    }

    /**
     * Returns the live internal list, including any wholesale campaign flags set on its items.
     */
    public List<EditShoppingCartItemModel> getSelectedCartItems() {
        return selectedCartItems;
    }

    public List<CheckWholesalePricingResponseModel> getAppliedWholesalePricingItems() {
        return appliedWholesalePricingItems;
    }

    public CheckVatResponseModel getAppliedVAT() {
        return appliedVAT;
    }

    public ResponseMembershipDiscount getAppliedMembershipDiscount() {
        return appliedMembershipDiscount;
    }

    public void setAppliedMembershipDiscount(ResponseMembershipDiscount appliedMembershipDiscount) {
        this.appliedMembershipDiscount = appliedMembershipDiscount;
    }

    public RestError getErrorAppliedCouponCode() {
        return errorAppliedCouponCode;
    }

    public void setErrorAppliedCouponCode(RestError errorAppliedCouponCode) {
        this.errorAppliedCouponCode = errorAppliedCouponCode;
    }
}
