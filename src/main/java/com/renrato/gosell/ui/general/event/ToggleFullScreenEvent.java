/*
 * Event whose final flag says whether to enter or leave full screen.
 */
package com.renrato.gosell.ui.general.event;

public class ToggleFullScreenEvent {

    public final boolean enterFullScreen;

    public ToggleFullScreenEvent(boolean enterFullScreen) {
        this.enterFullScreen = enterFullScreen;
    }
}
