/*
 * Holds one cart line for a request body that Gson writes to JSON. Callers fill it only through
 * setters, since it has no getters, and then serialize it, for example inside
 * CheckVatPartnerOrderRequest.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItemRequestModel {
    @Expose
    @SerializedName("itemId")
    private Long itemId;

    @Expose
    @SerializedName("price")
    private double price;

    /**
     * Serialized under the key modelId, not variationId. The setter takes a primitive long, so
     * once it has been called this field is never null.
     */
    @Expose
    @SerializedName("modelId")
    private Long variationId;

    @Expose
    @SerializedName("branchId")
    private long branchId;

    @Expose
    @SerializedName("wholesalePricingId")
    private Long wholesalePricingId;

    @Expose
    @SerializedName("imeiSerial")
    private List<String> imeiSerial;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    public CartItemRequestModel() {
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setVariationId(long variationId) {
        this.variationId = variationId;
    }


    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setWholesalePricingId(Long wholesalePricingId) {
        this.wholesalePricingId = wholesalePricingId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setImeiSerial(List<String> imeiSerial) {
        this.imeiSerial = imeiSerial;
    }
}
