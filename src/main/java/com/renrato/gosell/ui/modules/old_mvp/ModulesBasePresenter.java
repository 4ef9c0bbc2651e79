package com.renrato.gosell.ui.modules.old_mvp;

/**
 * Marker for the presenters of the older module screens.
 */
public interface ModulesBasePresenter {
}
