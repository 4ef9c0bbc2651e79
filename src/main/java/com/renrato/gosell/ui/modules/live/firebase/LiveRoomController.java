package com.renrato.gosell.ui.modules.live.firebase;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppUtils;

/**
 * Stand-in for the live-stream room controller. Firebase's realtime database is served by no
 * registry and its server is absent, so "login" only records locally which user (0 for a guest)
 * the live rooms are opened for.
 */
public class LiveRoomController {

    private static LiveRoomController instance;

    private long loggedInUserId;

    public static synchronized LiveRoomController getInstance() {
        if (instance == null) {
            instance = new LiveRoomController();
        }
        return instance;
    }

    public void loginFirebaseDatabase() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        loggedInUserId = user != null && user.isLogged() ? user.getId() : 0;
    }
}
