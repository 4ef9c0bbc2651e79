/*
 * Holds one live room id, fixed at construction, for whoever receives this event.
 */
package com.renrato.gosell.ui.modules.live.event;

public class OpenLiveStreamEvent {

    private final String liveRoomId;

    public OpenLiveStreamEvent(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }
}
