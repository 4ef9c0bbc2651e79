/*
 * Contract for fetching a shop's product and booking cart counts, reported together through one
 * listener.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.rest.response.RestError;

public interface MainTabCartInteractor {
    void loadMyShoppingCart(long shopId, OnShoppingCartItemCountListener listener);

    interface OnShoppingCartItemCountListener {
        void onSuccess(int productItemCount, int serviceItemCount);
        void onError(RestError restError);
    }
}
