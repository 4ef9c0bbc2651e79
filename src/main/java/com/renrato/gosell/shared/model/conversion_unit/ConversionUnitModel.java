package com.renrato.gosell.shared.model.conversion_unit;

/**
 * A conversion unit of an item: buying one unit takes quantity base items, and is sold as the
 * converted item and model at conversionNewPrice. itemId and modelId name the base item.
 */
public class ConversionUnitModel {
    public Long itemId;
    public Long modelId;
    public long conversionItemId;
    public long conversionModelId;
    public String conversionUnitName;
    /**
     * Base items per unit, e.g. 12 for a box of twelve.
     */
    public int quantity;
    public double conversionNewPrice;
}
