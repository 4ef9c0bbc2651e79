package com.renrato.gosell.ui.general.model;

/**
 * Result of a successful add to cart: the ids a buy-now opens the cart with.
 */
public class AddToCartSuccessModel {

    /**
     * Public fields with no accessors; each reads 0 until assigned.
     */
    public long itemId;
    public long modelId;
    public long branchId;
}
