/*
 * Event carrying one action string, fixed at construction.
 */
package com.renrato.gosell.ui.general.event;

public class UpdateShopEvent {

    private final String action;

    public UpdateShopEvent(String action) {
        this.action = action;
    }
}
