package com.renrato.gosell.ui.general.model;

/**
 * The app's update policy (checkForceUpdate): forceUpdate asks the user to update the app.
 */
public class ConfigModel {
    /**
     * Has no setter, and a new instance reads false, so no forced update.
     */
    private boolean forceUpdate;

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
