package com.renrato.gosell.ui.modules.tabs.home.model;

import java.util.List;

/**
 * The wholesale tiers of one product in a branch (checkProductWholesaleWithBranch).
 */
public class GsProductWholeSale {
    /**
     * This is null when not set; no empty-list default is made.
     */
    private List<GSWholeSale> wholesales;

    public List<GSWholeSale> getWholesales() {
        return wholesales;
    }
}
