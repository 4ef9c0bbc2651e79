/*
 * Request body that pairs a store id with the cart lines, each a CartItemRequestModel, serialized
 * by Gson under items and storeId.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckVatPartnerOrderRequest {
    @Expose
    @SerializedName("items")
    public List<CartItemRequestModel> items;

    @Expose
    @SerializedName("storeId")
    public long storeId;
}
