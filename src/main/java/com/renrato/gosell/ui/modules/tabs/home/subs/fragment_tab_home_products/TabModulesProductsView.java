package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * Callbacks from TabModulesProductsPresenterImp to the products tab. A menu item that links to a
 * page, blog, article or external URL is handed back to open instead of loading products.
 */
public interface TabModulesProductsView extends MvpView {

    void loadNewData();

    /**
     * totalCount may be an estimate: one more than loaded when a full page came back with no count
     * header.
     */
    void onGetHomeProductDataSuccess(List<GSProductModel> gsProductModelList, int totalCount);

    void onGetHomeProductDataError(RestError error);

    void onUpdateCollectionTitle(String title);

    void onShowLoadingProgress();

    void onHideLoadingProgress();

    void onShowDisconnection();

    void onHideDisconnection();

    /**
     * Each of these gets the menu item whose dataValue holds the link.
     */
    void onShowPageUrl(CollapsibleMenuItem menuItemPage);

    void onShowBlog(CollapsibleMenuItem menuItemPage);

    void onShowArticle(CollapsibleMenuItem menuItemPage);

    void onShowLinkExternal(CollapsibleMenuItem menuItemPage);
}
