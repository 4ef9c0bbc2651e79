/*
 * Carries a single flag telling whether the store has drop-ship enabled.
 */
package com.renrato.gosell.ui.modules.partner.model;

public class PartnerStoreSettingModel {

    private boolean enabledDropShip;

    public boolean isEnabledDropShip() {
        return enabledDropShip;
    }
}
