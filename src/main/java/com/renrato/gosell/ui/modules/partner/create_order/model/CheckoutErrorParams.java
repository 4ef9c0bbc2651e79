/*
 * Gson target for the params of a checkout error: a list of per-item errors, each a message plus
 * the item, model, quantity and remaining quantity it concerns.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutErrorParams {

    @Expose
    @SerializedName("itemErrors")
    public List<CartItemErrorModel> itemErrors;

    public static class CartItemErrorModel {

        @Expose
        @SerializedName("message")
        public String message;

        @Expose
        @SerializedName("params")
        public ErrorParamsModel params;

    }

    public static class ErrorParamsModel {

        /**
         * All four fields are wrapper types, so keys missing from the JSON stay null and must be
         * checked before unboxing.
         */
        @Expose
        @SerializedName("quantity")
        public Long quantity;

        @Expose
        @SerializedName("modelId")
        public Long modelId;

        @Expose
        @SerializedName("itemId")
        public Long itemId;

        @Expose
        @SerializedName("remainingQuantity")
        public Integer remainingQuantity;

    }
}
