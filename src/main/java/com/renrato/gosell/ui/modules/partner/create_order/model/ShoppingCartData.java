package com.renrato.gosell.ui.modules.partner.create_order.model;

import android.text.TextUtils;

import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping cart
 */
public class ShoppingCartData {

    /** Shopping cart items */
    private final ArrayList<ProductData> shoppingCartItems = new ArrayList<ProductData>();

    /** Customer */
    private CustomerProfileListModel customer;

    /** Gets shopping cart items. */
    public ArrayList<ProductData> getListProduct() {
        // The live list is returned, so callers who change it change the cart directly.
        return shoppingCartItems;
    }

    /** Add an item to the shopping cart. */
    public void addShoppingCartItem(ProductData productData) {

        // If the shopping cart is empty, add the item and return
        if (shoppingCartItems.isEmpty()) {
            // On an empty cart the item is stored as given, even when its quantity is zero or
            // less.
            shoppingCartItems.add(productData);
            return;
        }

        // If the cart is not empty, look for the product
        // If it is found, update its quantity
        // If not, add the item to the cart
        boolean productFound = false;
        for (ProductData cartItem : shoppingCartItems) {
            if (cartItem.getCompareId().equals(productData.getCompareId())) {

                // The product was found, update quantity
                int quantityToAdd = productData.getBuyingQuantity() > 0 ? productData.getBuyingQuantity() : 1;
                cartItem.setBuyingQuantity(cartItem.getBuyingQuantity() + quantityToAdd);
                productFound = true;
                break;
            }
        }

        // New lines go to the front, so the latest addition comes first in the list.
        if (!productFound) {
            // The product is not in the shopping cart, add it
            shoppingCartItems.add(0, productData);
        }
    }

    /** Update the shopping cart item. */
    public void updateShoppingCartItem(ProductData productData) {

        // Replace cart if cart item found
        for (int i = 0; i<shoppingCartItems.size();i ++) {
            // Every entry with a matching key is replaced, not only the first one.
            if (shoppingCartItems.get(i).getCompareId().equals(productData.getCompareId())) {
                shoppingCartItems.set(i, productData);
            }
        }
    }

    /** Removes the item from the shopping cart. */
    public void removeShoppingCartItem(ProductData productData) {
        for (ProductData cartItem : shoppingCartItems) {
            if (cartItem.getCompareId().equals(productData.getCompareId())) {
                // The loop breaks right after removing, which keeps the for-each iterator from
                // being used on a changed list.
                shoppingCartItems.remove(cartItem);
                break;
            }
        }
    }

    /** (POS commerce - Create Order)*/
    public void addCustomer(CustomerProfileListModel buyer) { this.customer = buyer; }

    /** (POS commerce) - Check wholesale pricing */
    public void applyWholesalePricing(List<CheckWholesalePricingResponseModel> items) {
        // Every line first loses its old wholesale match. A line picks up a response only when the
        // itemId matches and either both sides have the same model or both have none. When several
        // responses match, the last one wins.
        for (ProductData product: shoppingCartItems) {
            product.setWholesalePricingItem(null);
            for (CheckWholesalePricingResponseModel item: items) {
                // An empty itemId becomes -1 so that it matches no response.
                final long itemIdCompare = TextUtils.isEmpty(product.getItemId()) ? -1 : Long.parseLong(product.getItemId());
                if ((item.getItemId() == itemIdCompare) && (
                        (item.getModelId() != null && item.getModelId().toString().equals(product.getModelId()))
                                || (item.getModelId() == null && TextUtils.isEmpty(product.getModelId()))
                )) {
                    // A null price in the response keeps the current price, but the match is still
                    // recorded.
                    if (item.getPrice() != null) {
                        product.setPrice(item.getPrice());
                    }
                    product.setWholesalePricingItem(item);
                }
            }
        }
    }

    public void clearWholesalePricing() {
        for (ProductData product: shoppingCartItems) {
            if (product.getWholesalePricingItem() == null) continue;
            // Chuyển về giá gốc
            if (product.getWholesalePricingItem().getOrgPrice() != null) {
                product.setPrice(product.getWholesalePricingItem().getOrgPrice());
            }
            product.setWholesalePricingItem(null);
        }
    }

    /** Gets customer */
    public CustomerProfileListModel getCustomer() {
        return customer;
    }

    /** Get cart item request model -> request to check wholesale pricing */
    public List<CartItemRequestModel> getCartItemRequestModels(BranchModel selectedBranch) {
        final ArrayList<CartItemRequestModel> list = new ArrayList<>();
        for (ProductData product: shoppingCartItems) {
            final CartItemRequestModel cartItemRequestModel = new CartItemRequestModel();
            // Every non-empty itemId and modelId must hold a parseable number, otherwise
            // Long.parseLong throws.
            cartItemRequestModel.setItemId(TextUtils.isEmpty(product.getItemId()) ? null : Long.parseLong(product.getItemId()));
            cartItemRequestModel.setPrice(product.getPrice());
            cartItemRequestModel.setQuantity(product.getBuyingQuantity());
            cartItemRequestModel.setWholesalePricingId(product.getWholesalePricingItem() != null ? product.getWholesalePricingItem().getId() : null);

            // Gán variationId nếu có
            if (!TextUtils.isEmpty(product.getModelId())) {
                cartItemRequestModel.setVariationId(Long.parseLong(product.getModelId()));
            }

            if (selectedBranch != null) {
                cartItemRequestModel.setBranchId(selectedBranch.id);
            }

            list.add(cartItemRequestModel);
        }
        return list;
    }

    /** Tổng VAT của đơn hàng */
    private double totalVATAmount = 0f;

    /** (POS Commerce) - order - VAT amount */
    public void setVAT(double totalVATAmount) { this.totalVATAmount = totalVATAmount; }

    /** (POS Commerce) - order - VAT amount */
    public double getTotalVATAmount() { return totalVATAmount; }

    private MembershipDiscountForOrder membershipDiscount;

    /** Set membership discount for order*/
    public void setMembershipDiscount(MembershipDiscountForOrder membershipDiscount) {
        // Every line currently in the cart is flagged; lines added afterwards stay unflagged until
        // this method runs again.
        this.membershipDiscount = membershipDiscount;
        // Update status
        for (ProductData product: shoppingCartItems) {
            product.setApplyMembershipDiscount(true);
        }
    }

    /** Clear membership discount for order*/
    public void clearMembershipDiscount() {
        this.membershipDiscount = null;
        for (ProductData product: shoppingCartItems) {
            product.setApplyMembershipDiscount(false);
        }
    }

    /** Gets shopping cart item total quantity. */
    public int getCartItemTotalQuantity() {
        // Quantities are added as ints with no overflow check.
        if (shoppingCartItems.isEmpty()) return 0;

        // Count the total quantity of the items
        int totalQuantity = 0;
        for (ProductData productData : shoppingCartItems) {
            totalQuantity += productData.getBuyingQuantity();
        }
        return totalQuantity;
    }

    /** Calculates subtotal. */
    public double getSubtotal() {
        // Initialize subtotal value to return
        double subtotal = 0.0;

        // Get the price of each shopping cart item and add it to the total
        for (ProductData product : shoppingCartItems) {
            // The line price is the current price, which may already be the wholesale price
            // applied by applyWholesalePricing.
            subtotal += product.getBuyingQuantity() * product.getPrice();
        }
        return subtotal;
    }

    /** Gets total discount. */
    public double getTotalDiscount() {
        double discount = 0;

        // Discount for member
        if (this.membershipDiscount != null) {
            // Only the membership promo counts toward the discount; wholesale pricing is already
            // inside the subtotal.
            discount += this.membershipDiscount.getPromoAmount();
        }

        return discount;
    }

    /** Calculates total. */
    public double calculateTotal() {
        // Get subtotal
        final double subTotal = getSubtotal();

        // Get discount amount
        final double totalDiscount = getTotalDiscount();

        // Get vat amount
        final double vat = 0f;

        // Calculate total amount
        return subTotal + vat - totalDiscount + totalVATAmount;
    }

    /** Clear shopping cart items list */
    public void clearListItems() {
        shoppingCartItems.clear();
    }

    public List<ProductData> getOutOfStockProductList() {
        ArrayList<ProductData> productDataArrayList = new ArrayList<>();
        for (ProductData product: shoppingCartItems) {
            // Lines with a model are checked against modelStock, the others against itemStock.
            int stock = product.getItemStock();
            if (!TextUtils.isEmpty(product.getModelId())) {
                stock = product.getModelStock();
            }
            if (product.getBuyingQuantity() > stock) {
                productDataArrayList.add(product);
            }
        }
        return productDataArrayList;
    }

    /** Cập nhật số lượng hiện tại cho sản phẩm */
    public void updateCartItemStock(CheckoutErrorParams.ErrorParamsModel errorItemStock) {
        for (ProductData product: shoppingCartItems) {
            // Check itemId
            if (errorItemStock.itemId == null || !String.valueOf(errorItemStock.itemId).equals(product.getItemId())) {
                continue;
            }
            if (errorItemStock.modelId == null && TextUtils.isEmpty(product.getModelId())) {
                // A missing remainingQuantity is stored as 0 stock.
                product.setItemStock(errorItemStock.remainingQuantity != null ? errorItemStock.remainingQuantity : 0);
                continue;
            }
            // Trường hợp có ModelId thì so sánh modelId
            if (errorItemStock.modelId != null && !TextUtils.isEmpty(product.getModelId())
                    && String.valueOf(errorItemStock.modelId).equals(product.getModelId())) {
                product.setModelStock(errorItemStock.remainingQuantity != null ? errorItemStock.remainingQuantity : 0);
            }
        }
    }

    /** Cập nhật nếu sản phẩm hết hàng */
    public void updateInSufficientStock(CheckoutErrorParams.ErrorParamsModel errorItemStock) {
        for (ProductData product: shoppingCartItems) {

            // Xác nhận xem có parentId hay không?
            // Nếu parentId = null thì đây là sản phẩm bình thường, so sánh itemId & modelId
            // Nếu parentId != null thì đây là một sản phẩm conversion tiếp tục kiểm tra:
            // Nếu có modelId thì so sánh modelId (hoặc parentModelId)
            // Nếu không có modelId thì chỉ so sánh itemId (hoặc parentItemId)

            // Lấy modelId của lỗi, mặc định là 0
            long errModelId = 0;
            if (errorItemStock.modelId != null) errModelId = errorItemStock.modelId;

            // A non-empty parentId marks a conversion line. Such lines also match through
            // parentModelId or parentItemId, so an error reported on the base product flags every
            // converted line derived from it.
            if (!TextUtils.isEmpty(product.getParentId())) {
                // Trường hợp đây là item Conversion
                if (!TextUtils.isEmpty(product.getModelId())) {
                    if (errorItemStock.modelId != null && (
                            (product.getParentModelId() != null && errorItemStock.modelId.equals(product.getParentModelId()))
                                    || String.valueOf(errorItemStock.modelId).equals(product.getModelId())
                    )) {
                        product.setInsufficientStock(true);
                    }
                } else {
                    // Không có modelId, ta sẽ so sánh itemId
                    if (errorItemStock.itemId != null && (errorItemStock.itemId.equals(product.getParentItemId()) || errorItemStock.itemId.toString().equals(product.getItemId()))) {
                        product.setInsufficientStock(true);
                    }
                }
            } else {
                // Trường hợp đây là item bình thường
                if (errorItemStock.itemId == null) return;
                // Normal lines need a non-null itemId here.
                if (product.getItemId().equals(String.valueOf(errorItemStock.itemId))) {
                    // So sánh modelId
                    if ((TextUtils.isEmpty(product.getModelId()) && errModelId <= 0) || (product.getModelId() != null && product.getModelId().equals(String.valueOf(errModelId)))) {
                        product.setInsufficientStock(true);
                    }
                }
            }
        }
    }

    /**
     * Marks the lines that match the error's item and model as deleted or changed. A model-less
     * error matches only lines with no model, and a model error matches only lines with that same
     * model.
     */
    public void updateItemDeletedOrNotFound(CheckoutErrorParams.ErrorParamsModel errorItemStock) {
        for (ProductData product: shoppingCartItems) {
            if (errorItemStock.itemId == null || !String.valueOf(errorItemStock.itemId).equals(product.getItemId())) {
                continue;
            }
            if (errorItemStock.modelId == null && TextUtils.isEmpty(product.getModelId())) {
                product.setItemDeletedOrChanged(true);
                continue;
            }
            // Trường hợp có ModelId thì so sánh modelId
            if (errorItemStock.modelId != null && !TextUtils.isEmpty(product.getModelId())
                    && String.valueOf(errorItemStock.modelId).equals(product.getModelId())) {
                product.setItemDeletedOrChanged(true);
            }
        }
    }

}
