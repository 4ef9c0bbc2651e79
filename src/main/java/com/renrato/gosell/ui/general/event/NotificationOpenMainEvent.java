/*
 * Mutable event whose type string is set after construction through setType.
 */
package com.renrato.gosell.ui.general.event;

public class NotificationOpenMainEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
