package com.renrato.gosell.ui.modules.live.event;

/**
 * Asks the screen on top to offer login; the string resource tells why.
 */
public class LoginToInteractWithLiveStreamEvent {

    /**
     * A string resource id, resolved by the screen that receives the event.
     */
    private final int reasonResStringId;

    public LoginToInteractWithLiveStreamEvent(int reasonResStringId) {
        this.reasonResStringId = reasonResStringId;
    }

    public int getReasonResStringId() {
        return reasonResStringId;
    }
}
