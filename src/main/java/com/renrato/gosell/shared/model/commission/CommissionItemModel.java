package com.renrato.gosell.shared.model.commission;

/**
 * One variant listed by a commission rule.
 */
public class CommissionItemModel {
    /**
     * The variant (model) id that the rule's rate applies to.
     */
    public long modelId;
}
