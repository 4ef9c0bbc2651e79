/*
 * Keeps one static list of product menu items together with the menu id it was loaded for.
 * loadProductMenuItems answers from that list when the id matches and otherwise requests the
 * items, while resetProductMenuItems clears it so the next load requests again.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.shop_menus_provider;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The items of the store's product menu, fetched once and kept until resetProductMenuItems, so
 * every screen that shows the menu filter shares one request.
 */
public class ShopMenusProvider {

    public interface LoadDataListener<T> {
        void onSuccess(List<T> objects);

        void onError();
    }

    private static List<CollapsibleMenuItem> productMenuItems;
    private static long productMenuId;

    public static void loadProductMenuItems(long menuId, long shopId, LoadDataListener<CollapsibleMenuItem> listener) {
        // A hit needs a loaded list and the same menu id; shopId is not compared.
        if (productMenuItems != null && productMenuId == menuId) {
            // Each caller gets a copy, so editing it leaves the cache untouched.
            listener.onSuccess(new ArrayList<>(productMenuItems));
            return;
        }
        GoSellApi.getGoSellService().getCollapsibleMenuItems(menuId, shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<CollapsibleMenuItem>>>() {
                    @Override
                    public void onData(Response<List<CollapsibleMenuItem>> response) {
                        // A null body is kept as an empty list, which still counts as loaded for
                        // this menu id.
                        productMenuItems = response.body() != null ? response.body() : new ArrayList<>();
                        productMenuId = menuId;
                        listener.onSuccess(new ArrayList<>(productMenuItems));
                    }

                    @Override
                    public void onError(RestError error) {
                        // Nothing is cached on failure, so the next call requests again.
                        listener.onError();
                    }
                });
    }

    public static void resetProductMenuItems() {
        productMenuItems = null;
    }
}
