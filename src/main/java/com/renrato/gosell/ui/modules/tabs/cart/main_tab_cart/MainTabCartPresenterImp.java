/*
 * Forwards count requests to the interactor and routes the result to the view: to the badge
 * callback when updateBadgeOnly is set, otherwise to the full success or error callback.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.utils.LogUtils;

public class MainTabCartPresenterImp extends BasePresenter<MainTabCartView> implements MainTabCartPresenter {

    private MainTabCartInteractor mMainTabCartInteractor;

    public MainTabCartPresenterImp(MainTabCartInteractor mainTabCartInteractor) {
        this.mMainTabCartInteractor = mainTabCartInteractor;
    }

    @Override
    public void getShoppingCartItemCount(long shopId, boolean updateBadgeOnly) {
        mMainTabCartInteractor.loadMyShoppingCart(shopId, new MainTabCartInteractor.OnShoppingCartItemCountListener() {
            @Override
            public void onSuccess(int productItemCount, int serviceItemCount) {
                try {
                    // Badge-only results go straight to the view; full results only when a view is
                    // still attached. Exceptions thrown by the view are logged and dropped.
                    if(updateBadgeOnly)
                        getMvpView().onUpdateCartItemBadge(productItemCount, serviceItemCount);
                    else if (isViewAttached())
                        getMvpView().onGetShoppingCartItemCountSuccess(productItemCount, serviceItemCount);
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError(RestError restError) {
                try {
                    if (isViewAttached())
                        getMvpView().onGetShoppingCartItemCountError(restError);
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }
}
