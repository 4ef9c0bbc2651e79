package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.Locale;

/**
 * One delivery option for an order: the provider and service, the fee after discounts against the
 * original fee, the delivery time and whether the buyer picked it. currency is copied from the
 * order that the option belongs to.
 */
public class DeliveryMethodOrder {

    private long deliveryServiceId;
    private String providerName;
    private String serviceName;
    /**
     * Boxed like originalFee; either can be null, so compare the two only after a null check.
     */
    private Double fee;
    private Double originalFee;
    private String currency;
    private Long deliveryTime;
    private String deliveryTimeUnit;
    private boolean selected;

    public long getDeliveryServiceId() {
        return deliveryServiceId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Double getOriginalFee() {
        return originalFee;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryTimeUnit() {
        return deliveryTimeUnit;
    }

    /**
     * The delivery time with its unit, for example 2 and "DAY" give "2 days", 1 and "HOUR" give
     * "1 hour".
     */
    public String getDisplayDeliveryTime() {
        if (deliveryTime == null || deliveryTimeUnit == null) {
            return "";
        }
        // Locale.ROOT keeps the result the same on every device; under a Turkish locale "MINUTE"
        // would lowercase with a dotless i.
        String unit = deliveryTimeUnit.toLowerCase(Locale.ROOT);
        // deliveryTime is unboxed here; the check above keeps it non-null. Only an "s" is ever
        // added, so 3 and "DAYS" give "3 days", 0 gives "0 days", and 1 with "DAYS" stays "1
        // days".
        if (deliveryTime != 1 && !unit.endsWith("s")) {
            unit += "s";
        }
        return deliveryTime + " " + unit;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Separate from CheckoutListItemData.selectingDeliveryMethodItem; neither updates the other.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
