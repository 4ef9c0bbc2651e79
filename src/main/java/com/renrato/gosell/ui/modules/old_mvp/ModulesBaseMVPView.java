package com.renrato.gosell.ui.modules.old_mvp;

/**
 * Loading, disconnection and main-content callbacks shared by the older module screens.
 */
public interface ModulesBaseMVPView {
    void onShowLoadingProgress();

    void onHideLoadingProgress();

    void onShowDisconnection();

    void onHideDisconnection();

    /**
     * response is untyped, so the receiving screen must know its type.
     */
    void onLoadMainContentResponse(Object response);

    void onLoadMainContentError();
}
