/*
 * Holds one commission entry of a partner: its name, its type and a rate, exposed only through
 * getters.
 */
package com.renrato.gosell.ui.modules.partner.model;

public class PartnerCommission {
    private String name;
    private String type;
    private double rate;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getRate() {
        return rate;
    }
}
