package com.renrato.gosell.ui.modules.live.firebase;

/**
 * Stand-in for the live-stream room controller. Firebase's realtime database is served by no
 * registry and its server is absent, so there is no database to log in to: the login does nothing.
 */
public class LiveRoomController {

    private static LiveRoomController instance;

    /**
     * Synchronized so that first calls from several threads share one instance.
     */
    public static synchronized LiveRoomController getInstance() {
        if (instance == null) {
            instance = new LiveRoomController();
        }
        return instance;
    }

    /**
     * Intentionally empty, so calling it any number of times has no effect.
     */
    public void loginFirebaseDatabase() {
    }
}
