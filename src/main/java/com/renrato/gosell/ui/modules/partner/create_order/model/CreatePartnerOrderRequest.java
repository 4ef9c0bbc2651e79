/*
 * Request body for creating an order, built by setting public fields and serialized by Gson. It
 * carries the store, customer profile, partner, paid amount, delivery info and the CartItemVM
 * lines.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;

import java.util.List;

public class CreatePartnerOrderRequest {
    @Expose
    @SerializedName("storeId")
    public long storeId;

    @Expose
    @SerializedName("buyForUserId")
    public String buyForUserId;

    @Expose
    @SerializedName("profileId")
    public long profileId;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("partnerId")
    public long partnerId;

    @Expose
    @SerializedName("partnerCode")
    public String partnerCode;

    @Expose
    @SerializedName("paidAmount")
    public double paidAmount;

    @Expose
    @SerializedName("cartItemVMs")
    public List<CartItemVM> cartItemVMs = null;

    /**
     * Starts as true, so the JSON carries checkNoDimension true unless a caller clears it. Unset
     * primitive ids such as partnerId go out as 0.
     */
    @Expose
    @SerializedName("checkNoDimension")
    public boolean checkNoDimension = true;

    @Expose
    @SerializedName("branchId")
    public long branchId;

    @Expose
    @SerializedName("langKey")
    public String langKey;

    @Expose
    @SerializedName("deliveryInfo")
    public DeliveryInfoModel deliveryInfo;
}
