/*
 * Event carrying an action string; MarketCategoryLevel2Activity posts MARK_AS_READ_NOTIFICATION.
 */
package com.renrato.gosell.ui.general.event;

public class UpdateNotificationEvent {

    private final String action;

    public UpdateNotificationEvent(String action) {
        this.action = action;
    }
}
