/*
 * Public-field cart line that Gson serializes, for instance inside the cartItemVMs of
 * CreatePartnerOrderRequest. It carries the item, model, quantity and branch, plus optional
 * flash-sale and wholesale pricing.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartItemVM {

    @Expose
    @SerializedName("itemId")
    public long itemId;

    @Expose
    @SerializedName("quantity")
    public long quantity;

    @Expose
    @SerializedName("modelId")
    public Long modelId;

    /**
     * The nullable flash-sale and wholesale fields start as null. With Gson's default settings
     * null fields are left out of the JSON, so a line with no campaign or wholesale tier sends
     * none of these keys.
     */
    @Expose
    @SerializedName("flashSaleCampaignId")
    public Long flashSaleCampaignId = null;

    @Expose
    @SerializedName("isFlashSale")
    public boolean isFlashSale;

    @Expose
    @SerializedName("wholesalePricingId")
    public Long wholesalePricingId;

    @Expose
    @SerializedName("wholesaleNewPrice")
    public Double wholesaleNewPrice  = null;

    @Expose
    @SerializedName("wholesaleOrgPrice")
    public Double wholesaleOrgPrice  = null;

    @Expose
    @SerializedName("flashSaleNewPrice")
    public Double flashSaleNewPrice = null;


    @Expose
    @SerializedName("flashSaleOrgPrice")
    public Double flashSaleOrgPrice = null;

    @Expose
    @SerializedName("imeiSerial")
    public List<String> imeiSerial = null;

    @Expose
    @SerializedName("canApplyFlashSale")
    public boolean canApplyFlashSale;

    @Expose
    @SerializedName("langKey")
    public String langKey;

    @Expose
    @SerializedName("branchId")
    public long branchId;

}
