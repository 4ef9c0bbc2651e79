package com.renrato.gosell.shared.model.commission;

import java.util.List;

/**
 * A commission rule for a product of a dropship partner: the rate in percent and the variants it
 * lists.
 */
public class ItemCommissionModel {
    /**
     * A whole percent held in a long, e.g. 5 means 5%.
     */
    public long rate;
    public List<CommissionItemModel> items;
}
