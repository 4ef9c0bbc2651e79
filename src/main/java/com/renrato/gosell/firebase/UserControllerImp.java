package com.renrato.gosell.firebase;

import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stand-in for the chat user controller. Firebase's realtime database is served by no registry and
 * its server is absent, so the signed-in user's presence is kept in local state only and is not
 * published anywhere.
 */
public class UserControllerImp {

    private static UserControllerImp instance;

    private long meStartPresenceTime;

    public static synchronized UserControllerImp getInstance() {
        if (instance == null) {
            instance = new UserControllerImp();
        }
        return instance;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Marks the signed-in user present from now; a guest has no presence.
     */
    public void updateMeStartPresenceTime() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        meStartPresenceTime = user != null && user.isLogged() ? System.currentTimeMillis() : 0;
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        meStartPresenceTime = 0;
    }
}
