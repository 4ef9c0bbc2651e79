package com.renrato.gosell.mvp;

/**
 * Marker for the screens a BasePresenter drives.
 */
public interface MvpView {
}
