/*
 * Builds one paged product request, which is either the collection endpoint with the sort in the
 * body or the store-wide endpoint with sort and language as parameters. It runs the request on the
 * IO schedulers and turns the reply into a list plus a total count for the listener. Collection
 * detail is a separate call whose body goes to the listener unchanged. Failures of either call
 * reach the listener's onError.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionItemsRequest;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Products of the store ("All", no collection) or of the menu item's collection, sorted by price
 * when asked ("PRICE_ASC" / "PRICE_DESC"). The total is the X-Total-Count header when the server
 * sends one; otherwise a full page counts as having one more item behind it, so the next page is
 * asked for.
 */
public class TabModulesProductsInteractorImp implements TabModulesProductsInteractor {

    @Override
    public void getHomeProductData(long shopId, CollapsibleMenuItem menuModelNav, String priceSort, int pageIndex, int pageSize, OnGetHomeProductDataListener mListener) {
        // Any other priceSort value, null included, sends no sort and leaves the server's order.
        String sort = "PRICE_ASC".equals(priceSort) ? "price,asc" : "PRICE_DESC".equals(priceSort) ? "price,desc" : null;
        Single<Response<List<GSProductModel>>> request;
        // A collection id of 0 or less falls back to the whole store.
        if (menuModelNav != null && menuModelNav.getCollectionId() > 0) {
            CollectionItemsRequest body = new CollectionItemsRequest();
            body.sort = sort;
            // An ArrayList body is a List, so the reply is read through the List type.
            request = (Single) GoSellApi.getGoSellService().getCollectionItems(shopId, menuModelNav.getCollectionId(), body, pageIndex, pageSize);
        } else {
            request = GoSellApi.getGoSellService().getItemsInsideMenuAll(shopId, sort, pageIndex, pageSize, AppUtils.getUserChangedLang());
        }
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        // A missing body becomes an empty list, so the listener never gets null.
                        List<GSProductModel> items = response.body() != null ? new ArrayList<>(response.body()) : new ArrayList<>();
                        String total = response.headers().get("X-Total-Count");
                        // Without the header, pageIndex is treated as zero-based. Page 2 of size
                        // 20 returning 20 items gives 40 + 20 + 1 = 61, so a further page is
                        // implied; 15 items gives 55, exactly the items seen so far.
                        int totalCount = total != null ? Integer.parseInt(total)
                                : pageIndex * pageSize + items.size() + (items.size() == pageSize ? 1 : 0);
                        mListener.onSuccess(items, totalCount);
                    }

                    @Override
                    public void onError(RestError error) {
                        mListener.onError(error);
                    }
                });
    }

    @Override
    public void getCollectionDetail(long id, OnGetCollectionDetailListener mListener) {
        GoSellApi.getGoSellService().getCollectionDetail(id)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CollectionDetail>>() {
                    @Override
                    public void onData(Response<CollectionDetail> response) {
                        // The body is passed on as is and may be null.
                        mListener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        mListener.onError(error);
                    }
                });
    }
}
