/*
 * Fetches a shop's product cart and booking cart counts in parallel and passes both to the
 * listener in one call. Each request is wrapped in a Single that always succeeds, emitting the
 * response's item count or 0. Single.zip waits for both Singles before its zipper calls the
 * listener.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class MainTabCartInteractorImp extends BasePresenter<MainTabCartView> implements MainTabCartInteractor {

    @Override
    public void loadMyShoppingCart(long shopId, OnShoppingCartItemCountListener listener) {

        // The third type parameter is the zipper's String result, which the empty subscribe at the
        // end discards.
        Single.<Integer, Integer, String>zip(
                observer -> {
                    GoSellApi.getGoSellService()
                            .getMyProductShoppingCartInfo(shopId, AppUtils.getUserChangedLang())
                            .compose(RxFunctions.applyIOSchedulersSingle())
                            .subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                                @Override
                                public void onData(Response<ShoppingCartInfoModel> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        // A successful response with a body supplies its item
                                        // count; an unsuccessful or empty response emits 0.
                                        // Example: product cart returns 3 while the booking
                                        // request fails, so the listener receives (3, 0).
                                        observer.onSuccess(response.body().getItemCount());
                                    } else {
                                        observer.onSuccess(0);
                                    }
                                }

                                @Override
                                public void onError(RestError restError) {
                                    // Because errors become 0, listener.onError is never called
                                    // from this class.
                                    observer.onSuccess(0);
                                }
                            });
                },

                observer -> {
                    GoSellApi.getGoSellService()
                            .getMyBookingShoppingCartInfo(shopId, AppUtils.getUserChangedLang())
                            .compose(RxFunctions.applyIOSchedulersSingle())
                            .subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                                @Override
                                public void onData(Response<ShoppingCartInfoModel> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        observer.onSuccess(response.body().getItemCount());
                                    } else {
                                        observer.onSuccess(0);
                                    }
                                }

                                @Override
                                public void onError(RestError restError) {
                                    observer.onSuccess(0);
                                }
                            });
                }, (productItemCount, serviceItemCount) -> {
                    listener.onSuccess(productItemCount, serviceItemCount);
                    return "";
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
