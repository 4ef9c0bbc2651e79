package com.renrato.gosell.mvp;

/**
 * Holds the attached view between attachView and detachView; callbacks that arrive later check
 * isViewAttached before touching it.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        // Call this when the screen goes away. Later callbacks then find no view instead of a
        // destroyed screen.
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
