/*
 * Carries a single flag telling whether the partner has a package plan.
 */
package com.renrato.gosell.ui.modules.partner.model;

public class PartnerPackageModel {

    private boolean hasPackagePlan;

    public boolean isHasPackagePlan() {
        return hasPackagePlan;
    }
}
