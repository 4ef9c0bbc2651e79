/*
 * Gates each page load in order: the view must be attached, then menu links are checked, then the
 * network, and only then is the interactor called. The loading flag is set until a callback
 * arrives. Results reach the view only if it is still attached when the reply comes. Collection
 * detail only updates the title, and its errors are ignored.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

/**
 * Loads the product pages of the selected menu item. A menu item without a collection whose
 * dataValue is a link is opened instead: "/page/", "/blog/" and "/article/" links of the store,
 * any other http(s) URL as an external link.
 */
public class TabModulesProductsPresenterImp extends BasePresenter<TabModulesProductsView> {

    private final TabModulesProductsInteractor mInteractor;
    /**
     * True from the request until either callback; read through isLoading.
     */
    private boolean loading;

    public TabModulesProductsPresenterImp(TabModulesProductsInteractor interactor) {
        this.mInteractor = interactor;
    }

    public boolean isLoading() {
        return loading;
    }

    public void getHomeProductData(long shopId, CollapsibleMenuItem menuItem, String priceSort, int pageIndex, int pageSize) {
        if (!isViewAttached()) return;
        // Links are checked before the network test, so a link item opens even offline, and only
        // items without a collection are treated as links.
        if (menuItem != null && menuItem.getCollectionId() <= 0 && openLink(menuItem)) return;
        if (!AppUtils.isNetworkAvailable(GoSellApplication.getInstance())) {
            getMvpView().onShowDisconnection();
            return;
        }
        getMvpView().onHideDisconnection();
        // Set before the call, so isLoading already reports the request in flight while it is
        // pending.
        loading = true;
        getMvpView().onShowLoadingProgress();
        mInteractor.getHomeProductData(shopId, menuItem, priceSort, pageIndex, pageSize, new TabModulesProductsInteractor.OnGetHomeProductDataListener() {
            @Override
            public void onSuccess(List<GSProductModel> data, int totalRecord) {
                loading = false;
                // The view may have detached during the request, so the flag is always cleared but
                // the view is only called when still attached.
                if (isViewAttached()) getMvpView().onGetHomeProductDataSuccess(data, totalRecord);
            }

            @Override
            public void onError(RestError error) {
                loading = false;
                if (isViewAttached()) getMvpView().onGetHomeProductDataError(error);
            }
        });
    }

    public void getCollectionDetail(long collectionId) {
        // There is no attachment check before the request. The result is dropped if the view is
        // gone or the body is null.
        mInteractor.getCollectionDetail(collectionId, new TabModulesProductsInteractor.OnGetCollectionDetailListener() {
            @Override
            public void onSuccess(CollectionDetail data) {
                if (isViewAttached() && data != null) getMvpView().onUpdateCollectionTitle(data.getName());
            }

            @Override
            public void onError(RestError error) {
            }
        });
    }

    private boolean openLink(CollapsibleMenuItem menuItem) {
        String value = menuItem.getDataValue();
        if (StringUtils.isEmpty(value)) return false;
        // Order matters: a URL holding both "/page/" and "/blog/" is treated as a page.
        if (value.contains("/page/")) {
            getMvpView().onShowPageUrl(menuItem);
        } else if (value.contains("/blog/")) {
            getMvpView().onShowBlog(menuItem);
        } else if (value.contains("/article/")) {
            getMvpView().onShowArticle(menuItem);
        } else if (value.startsWith("http")) {
            getMvpView().onShowLinkExternal(menuItem);
        } else {
            // Text that is not a link returns false, so the caller goes on to load products.
            return false;
        }
        return true;
    }
}
