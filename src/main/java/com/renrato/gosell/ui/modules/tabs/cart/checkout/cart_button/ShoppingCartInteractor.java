/*
 * Contract for loading a shop's cart info, adding an item as an observable result, reading the
 * cached product count and resetting the cart.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;

import io.reactivex.Observable;

public interface ShoppingCartInteractor {

    Observable<ShoppingCartInfoModel> getShoppingCartInfo(long shopId);

    Observable<ShoppingCartInfoModel> addToCart(long itemId, long variationModelId, int quantity, long branchId);

    int getCurrentNumberOfProductOnShoppingCart();

    void resetShoppingCard();

}
