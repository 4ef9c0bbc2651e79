/*
 * Event for a successful login; it carries a postDestination string.
 */
package com.renrato.gosell.ui.modules.messenger.model.event;

public class LoginSuccessEvent {

    private final String postDestination;

    public LoginSuccessEvent(String postDestination) {
        this.postDestination = postDestination;
    }
}
