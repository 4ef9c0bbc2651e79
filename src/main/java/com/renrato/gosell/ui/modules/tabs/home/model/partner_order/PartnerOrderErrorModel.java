package com.renrato.gosell.ui.modules.tabs.home.model.partner_order;

/**
 * Error shown when a partner order detail cannot be loaded.
 */
public class PartnerOrderErrorModel {
    /**
     * Has no setter; the title is only read through getTitle.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
