/*
 * Request body that Gson serializes with the cart items, store id and user id under the keys given
 * in @SerializedName; the constructor sets all three, and no setters change them afterwards.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCheckMembershipDiscountForOrder {

    @SerializedName("items")
    private List<CartItemRequestModel> items;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("userId")
    private String userId;

    public RequestCheckMembershipDiscountForOrder(List<CartItemRequestModel> items, long storeId, String userId) {

        this.items = items;
        this.storeId = storeId;
        this.userId = userId;
    }
}
