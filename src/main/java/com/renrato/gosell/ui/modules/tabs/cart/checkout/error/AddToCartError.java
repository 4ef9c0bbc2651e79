package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

import com.renrato.gosell.rest.response.RestError;

/**
 * Failure of an add-to-cart request, emitted through onError. type is the server message key
 * (for example "error.item.outOfStock"); the other fields come from the error's "params" object,
 * and restError carries the HTTP code and the localized alert text.
 */
public class AddToCartError extends Exception {

    /**
     * No constructor passes a message to Exception, so getMessage() is null; read type or
     * restError instead.
     */
    private String type;
    private long itemId;
    private long modelId;
    private long quantity;
    private long minQuantity;
    private long maxQuantity;
    /**
     * Held as a double while the other counts are long, so a fractional remaining quantity is
     * kept.
     */
    private double remainingQuantity;
    private RestError restError;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(long minQuantity) {
        this.minQuantity = minQuantity;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public double getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(double remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public RestError getRestError() {
        return restError;
    }

    public void setRestError(RestError restError) {
        this.restError = restError;
    }
}
