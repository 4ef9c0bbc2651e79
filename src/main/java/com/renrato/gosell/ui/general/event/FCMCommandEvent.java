package com.renrato.gosell.ui.general.event;

import java.util.Map;

/**
 * Carries a push message's data map to the activity on screen.
 */
public class FCMCommandEvent {

    public final Map<String, String> data;

    /**
     * The map is stored as given, not copied, so later changes by the sender show through.
     */
    public FCMCommandEvent(Map<String, String> data) {
        this.data = data;
    }
}
