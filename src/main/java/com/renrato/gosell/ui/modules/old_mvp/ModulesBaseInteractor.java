package com.renrato.gosell.ui.modules.old_mvp;

/**
 * Data source of an older module screen; loadType tells which main data to load.
 */
public interface ModulesBaseInteractor {

    void loadMainData(OnResponseListener response, int loadType);

    /**
     * Declares no callbacks of its own.
     */
    interface OnResponseListener {
    }
}
