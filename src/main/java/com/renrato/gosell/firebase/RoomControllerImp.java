package com.renrato.gosell.firebase;

import com.renrato.gosell.db.BeeCowDbHelper;
import com.renrato.gosell.ui.modules.messenger.data.repository.RoomRepository;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Stand-in for the chat room controller. Firebase's realtime database is served by no registry and
 * its server is absent, so rooms are not synchronised; the controller acts on the rooms stored on
 * this device only.
 */
public class RoomControllerImp {

    private static RoomControllerImp instance;

    public static synchronized RoomControllerImp getInstance() {
        if (instance == null) {
            instance = new RoomControllerImp();
        }
        return instance;
    }

    /**
     * Registering a subscriber twice makes EventBus throw, so the check makes repeated calls
     * harmless.
     */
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
     * The signed-out user's rooms and their unread counts leave the device.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogout(LogoutEvent event) {
        // A null where clause deletes every row. BACKGROUND mode keeps this database write off the
        // main thread.
        BeeCowDbHelper.getInstance().getWritableDatabase().delete(BeeCowDbHelper.TABLE_ROOM, null, null);
    }

    public void release() {
        // Delegates to RoomRepository's releaseRoomDao.
        RoomRepository.getInstance().releaseRoomDao();
    }
}
