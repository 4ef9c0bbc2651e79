package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * One wholesale price tier of a product: it applies from minQuantity items on.
 */
public class GSWholeSale {
    private int minQuantity;

    public int getMinQuantity() {
        return minQuantity;
    }
}
