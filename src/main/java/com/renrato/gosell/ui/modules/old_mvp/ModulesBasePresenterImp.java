package com.renrato.gosell.ui.modules.old_mvp;

/**
 * Keeps the interactor and the attached view; getMvpView is null once the view is detached.
 */
public class ModulesBasePresenterImp<V extends ModulesBaseMVPView> {

    protected ModulesBaseInteractor mInteractor;
    private V mMvpView;

    public ModulesBasePresenterImp(ModulesBaseInteractor mInteractor) {
        this.mInteractor = mInteractor;
    }

    /**
     * The presenter holds a strong reference, so detachView is needed when the view goes away.
     */
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * Null before attachView and after detachView; check isViewAttached before each callback.
     */
    public V getMvpView() {
        return mMvpView;
    }
}
