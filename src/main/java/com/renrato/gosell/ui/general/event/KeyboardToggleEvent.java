/*
 * Event pairing a screen name with a keyboard-shown flag, both set once at construction.
 */
package com.renrato.gosell.ui.general.event;

public class KeyboardToggleEvent {

    private final String screenName;
    private final boolean isKeyboardShow;

    public KeyboardToggleEvent(String screenName, boolean isKeyboardShow) {
        this.screenName = screenName;
        this.isKeyboardShow = isKeyboardShow;
    }
}
