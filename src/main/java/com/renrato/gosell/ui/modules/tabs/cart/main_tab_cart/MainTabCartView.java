/*
 * Callbacks through which the presenter delivers cart counts: a full redraw on success or error,
 * or a badge-only update.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;

public interface MainTabCartView extends MvpView {
    void onGetShoppingCartItemCountSuccess(int productItemCount, int serviceItemCount);
    void onGetShoppingCartItemCountError(RestError restError);
    void onUpdateCartItemBadge(int productItemCount, int serviceItemCount);
}
