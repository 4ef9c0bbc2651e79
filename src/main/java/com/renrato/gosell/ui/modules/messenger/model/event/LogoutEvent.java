/*
 * Event for a logout, carrying a postDestination string that receivers can read back.
 */
package com.renrato.gosell.ui.modules.messenger.model.event;

public class LogoutEvent {

    private final String postDestination;

    public LogoutEvent(String postDestination) {
        this.postDestination = postDestination;
    }

    public String getPostDestination() {
        return postDestination;
    }
}
