package com.renrato.gosell.firebase;

/**
 * Stand-in for the chat user controller. Firebase's realtime database is served by no registry and
 * its server is absent, so the signed-in user's presence is neither kept nor published: the calls
 * the app makes here (presence from now, presence ended at a logout) do nothing.
 */
public class UserControllerImp {

    private static UserControllerImp instance;

    public static synchronized UserControllerImp getInstance() {
        if (instance == null) {
            instance = new UserControllerImp();
        }
        return instance;
    }

    /**
     * This class has no subscriber methods, so the call has no effect.
     */
    public void registerEventBus() {
    }

    public void unRegisterEventBus() {
    }

    /**
     * Does nothing. No presence time is recorded.
     */
    public void updateMeStartPresenceTime() {
    }
}
