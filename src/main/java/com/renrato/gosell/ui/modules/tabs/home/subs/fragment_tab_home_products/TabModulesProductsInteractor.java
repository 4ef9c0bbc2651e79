/*
 * Defines the asynchronous data calls behind the product tab, where each call reports either its
 * data or a RestError through its own listener.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

public interface TabModulesProductsInteractor {

    interface OnGetHomeProductDataListener {
        void onSuccess(List<GSProductModel> data, int totalRecord);

        void onError(RestError error);
    }

    /**
     * The fragment passes a zero-based page index with a page size of 20, and onSuccess also
     * reports the total record count used for paging.
     */
    void getHomeProductData(long shopId, CollapsibleMenuItem menuModelNav, String priceSort, int pageIndex, int pageSize, final OnGetHomeProductDataListener mListener);

    interface OnGetCollectionDetailListener {
        void onSuccess(CollectionDetail data);

        void onError(RestError error);
    }

    /**
     * Called with the collection id of a menu item whose name is empty.
     */
    void getCollectionDetail(long id, final OnGetCollectionDetailListener mListener);
}
