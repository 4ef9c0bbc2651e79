package com.renrato.gosell.ui.general.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base for view models: subscriptions added to disposable are disposed when the view model is
 * cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    protected CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // clear disposes every subscription but leaves the container usable. dispose would make it
        // refuse later additions.
        disposable.clear();
        super.onCleared();
    }
}
