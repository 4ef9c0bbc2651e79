/*
 * Requests a shop's cart counts, optionally updating only the badge.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

public interface MainTabCartPresenter {
    void getShoppingCartItemCount(long shopId, boolean updateBadgeOnly);
}
