/*
 * Gson target for an order-creation error: a message and its CheckoutErrorParams, whose itemErrors
 * detail each failing cart line.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOrderErrorModel {

    @Expose
    @SerializedName("params")
    public CheckoutErrorParams params;

    @Expose
    @SerializedName("message")
    public String message;

}
