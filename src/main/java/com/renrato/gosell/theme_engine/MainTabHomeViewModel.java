/*
 * A ViewModel holding two LiveData channels for add-to-cart outcomes, one for the resulting cart
 * info and one for the error, with each value wrapped in a MutableLiveDataEvent.
 */
package com.renrato.gosell.theme_engine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;

public class MainTabHomeViewModel extends ViewModel {

    /**
     * These fields are package-private, so other classes in this package can post to them or
     * observe them directly.
     */
    MutableLiveData<MutableLiveDataEvent<ShoppingCartInfoModel>> liveDataAddToCartResult = new MutableLiveData<>();
    MutableLiveData<MutableLiveDataEvent<AddToCartError>> liveDataAddToCartError = new MutableLiveData<>();

    public MainTabHomeViewModel() { }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
