/*
 * Implements ItemDetailInteractor for one product whose id is fixed at construction. Most methods
 * make one GoSellApi call, compose it with RxFunctions.applyIOSchedulersSingle, and turn the
 * Retrofit Response into the listener's success or error callback. Success usually requires
 * isSuccessful and a non-null body, though the cart info, review and chat page methods pass the
 * body on without the null check. The order and wholesale methods build their JSON request bodies
 * by hand with org.json. getCartItemCount instead zips two cart requests into a single summed
 * count.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.TrackingUserActions;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.GsProductWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.UserActionLogUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ItemDetailInteractorImp implements ItemDetailInteractor {
    /**
     * Product id used as itemId in the order body, as the getItemDetails argument and in the view
     * tracking call; getShoppingCartInfo ignores it in favour of its own parameter.
     */
    private long id;

    public ItemDetailInteractorImp(long id) {
        this.id = id;
    }

    /**
     * Required by ModulesBaseInteractor; it does nothing here, so neither response nor loadType is
     * used.
     */
    @Override
    public void loadMainData(OnResponseListener response, int loadType) {

    }

    @Override
    public void createOrderImp(int quantity, final OnCreateOrderListener callback) {

        // Starts empty so the request body is still created if building the JSON throws.
        String jsonCreateOrder = "";
        try {
            // Produces a body such as {"itemId":42,"quantity":2} for id 42 and quantity 2.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("itemId", id);
            jsonObject.put("quantity", quantity);
            jsonCreateOrder = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonCreateOrder);

        GoSellApi.getMarketService().createOrder(body).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<OrderModel>>() {
            @Override
            public void onData(Response<OrderModel> data) {
                // A null response, a non-2xx code or a missing body all count as failure.
                if (data != null && data.isSuccessful() && data.body() != null) {
                    callback.onSuccess(data.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(RestError error) {
                // 409 always means out of stock; 404 carries a JSON message whose
                // remainingQuantity decides the toast, and other codes show no toast.
                if (error.getCode() == 409) {
                    GoSellToast.longMessage(R.string.message_out_of_stock);
                } else if (error.getCode() == 404) {
                    try {
                        // The error message is parsed as JSON, and a message that is not JSON is
                        // caught below, so no toast is shown.
                        JSONObject jsonObject = new JSONObject(error.getMessage());
                        // If remainingQuantity is absent or null, no toast appears; a value of 3
                        // shows remain_deal_is_only formatted with 3, and 0 or less shows out of
                        // stock.
                        if (!jsonObject.isNull("remainingQuantity")) {
                            int remainingQuantity = jsonObject.getInt("remainingQuantity");
                            if (remainingQuantity > 0) {
                                GoSellToast.longMessage(String.format(AppUtils.getString(R.string.remain_deal_is_only), remainingQuantity));
                            } else {
                                GoSellToast.longMessage(R.string.message_out_of_stock);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every error code after any toast, so the listener always learns the
                // order failed.
                callback.onError();
            }
        });

    }

    @Override
    public void createProductOrderImp(int quantity, OnCreateOrderListener callback) {
        OrderModel itemOrderModel = new OrderModel();
    }

    @Override
    public void loadProductDetail(final OnLoadProductDetail callback) {
        // Requests the product by the constructor id with the flag true and the user's chosen
        // language.
        GoSellApi.getGoSellService().getItemDetails(id, true, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<GSProductModel>>() {
            @Override
            public void onSuccess(Response<GSProductModel> gsProductModelResponse) {
                if (gsProductModelResponse != null && gsProductModelResponse.isSuccessful() && gsProductModelResponse.body() != null) {
                    callback.onSuccess(gsProductModelResponse.body());
                } else if (gsProductModelResponse != null && gsProductModelResponse.code() == 404) {
                    callback.onProductNotFound();
                } else {
                    callback.onError();
                }
                // Tracking runs after the callback for every response outcome and logs the whole
                // response object; the error path logs the exception text instead.
                UserActionLogUtils.trackAction(TrackingUserActions.VIEW_PRODUCT, id + "", id + "", gsProductModelResponse);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
                UserActionLogUtils.trackAction(TrackingUserActions.VIEW_PRODUCT, id + "", id + "", e.toString());
            }
        });


    }


    @Override
    public void getShoppingCartInfo(long id, final OnShoppingCartInfoListener callback) {
        // Queries by the id parameter, not the field, and passes data.body() on unchecked, so the
        // listener may receive null.
        GoSellApi.getGoSellService().getMyProductShoppingCartInfo(id, AppUtils.getUserChangedLang()).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
            @Override
            public void onData(Response<ShoppingCartInfoModel> data) {
                callback.onSuccess(data.body());
            }

            @Override
            public void onError(RestError error) {
                callback.onError();
            }
        });

    }

    @Override
    public void loadSameStoreItems(String type, long storeId, long itemId, final OnLoadSameStoreItemsListener callback) {
        // type is forwarded unchanged to the market service together with the store and item ids.
        GoSellApi.getMarketService().getSameStoreItems(type, storeId, itemId).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<List<GSProductModel>>>() {
            @Override
            public void onSuccess(Response<List<GSProductModel>> listResponse) {
                // Same success rule as loadSimilarItems and loadBannerInDetail: successful code
                // and non-null body, else onError.
                if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                    callback.onSuccess(listResponse.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }
        });
    }

    @Override
    public void loadSimilarItems(long shopId, long itemId, final OnLoadSimilarItemsListener callback) {
        // Unlike loadSameStoreItems, this request also carries the user's chosen language.
        GoSellApi.getGoSellService().getSimilarItems(shopId, itemId, AppUtils.getUserChangedLang()).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<List<GSProductModel>>>() {
            @Override
            public void onSuccess(Response<List<GSProductModel>> listResponse) {
                if (listResponse != null && listResponse.isSuccessful() && listResponse.body() != null) {
                    callback.onSuccess(listResponse.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }
        });
    }

    @Override
    public void loadBannerInDetail(String positionEnum, String fieldName, String bannerTypeEnum, final OnLoadBannerInDetailListener callback) {
        GoSellApi.getMarketService().getBannerInDetail(positionEnum, fieldName, bannerTypeEnum).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<BannerFlatModel>>() {
            @Override
            public void onSuccess(Response<BannerFlatModel> bannerFlatModelResponse) {
                if (bannerFlatModelResponse != null && bannerFlatModelResponse.isSuccessful() && bannerFlatModelResponse.body() != null) {
                    callback.onSuccess(bannerFlatModelResponse.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }
        });
    }

    @Override
    public void checkProductWholesaleWithBranch(long shopId, long userId, long productId, long branchId, final OnLoadProductWholeSaleListener callback) {
        // Builds a one-element product list, for example
        // {"lstProduct":[{"itemId":7,"branchId":3}]}; an id of 0 or less is left out, so branchId
        // 0 gives {"lstProduct":[{"itemId":7}]}.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject productObject = new JSONObject();
            if (productId > 0) {
                productObject.put("itemId", productId);
            }
            if (branchId > 0) {
                productObject.put("branchId", branchId);
            }
            jsonArray.put(productObject);
            jsonObject.put("lstProduct", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Unsuccessful responses, and empty product lists via sortWholesaleByMinQuantity, map to
        // null. RxJava 2 rejects a null from map and delivers it to onError, so the listener still
        // gets onError.
        GoSellApi.getGoSellService().checkProductWholesaleWithBranch(shopId, userId, body).compose(RxFunctions.applyIOSchedulersSingle()).map(gsProductWholeSaleResponse -> {
            if (gsProductWholeSaleResponse.isSuccessful()) {
                return sortWholesaleByMinQuantity(gsProductWholeSaleResponse.body());
            } else {
                return null;
            }
        }).subscribe(new DisposableSingleObserver<List<GSWholeSale>>() {
            @Override
            public void onSuccess(List<GSWholeSale> gsWholeSaleList) {
                if (gsWholeSaleList != null) {
                    callback.onSuccess(gsWholeSaleList);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }
        });
    }

    @Override
    public void getReviewList(long itemId, final OnLoadReviewListListener callback) {
        // Fixed arguments 0 and 4 with sort key "reviewDate,DESC", so the newest reviews come
        // first.
        GoSellApi.getGoSellService().getAllReviews(itemId, 0, 4, "reviewDate,DESC")
                .compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<List<ProductReviewModel>>>() {
            @Override
            public void onSuccess(Response<List<ProductReviewModel>> listResponse) {
                // A null listener is tolerated and the result is dropped; getChatPage follows the
                // same rule.
                if (callback == null) {
                    return;
                }
                if (listResponse != null && listResponse.isSuccessful()) {
                    // The body is passed without a null check, so a successful empty response
                    // reaches onSuccess as null.
                    callback.onSuccess(listResponse.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Uses only the first product's wholesale list and bubble-sorts that same list in place by
     * ascending getMinQuantity, so the product model sees the new order. Swapping only on a strict
     * greater-than keeps tiers with equal minimum quantity in their original order. For example,
     * [10, 5, 20] becomes [5, 10, 20] after the first pass, and the second pass makes no swap. A
     * null or empty input returns null.
     */
    private List<GSWholeSale> sortWholesaleByMinQuantity(List<GsProductWholeSale> products) {
        if (products != null && products.size() != 0) {
            List<GSWholeSale> gsWholeSaleList = products.get(0).getWholesales();
            // After pass i the largest i+1 values are already at the end, which is why the inner
            // bound shrinks by i.
            for (int i = 0; i < gsWholeSaleList.size() - 1; i++) {
                for (int j = 0; j < gsWholeSaleList.size() - 1 - i; j++) {
                    if (gsWholeSaleList.get(j).getMinQuantity() > gsWholeSaleList.get(j + 1).getMinQuantity()) {
                        GSWholeSale temp = gsWholeSaleList.get(j);
                        gsWholeSaleList.set(j, gsWholeSaleList.get(j + 1));
                        gsWholeSaleList.set(j + 1, temp);
                    }
                }
            }
            return gsWholeSaleList;
        } else {
            return null;
        }
    }

    @Override
    public void getChatPage(long shopId, final OnLoadFacebookChatPageListener callback) {
        GoSellApi.getGoSellService().getChatPage(shopId).compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new DisposableSingleObserver<Response<ChatPageModel>>() {
            @Override
            public void onSuccess(Response<ChatPageModel> stringResponse) {
                if (callback == null) {
                    return;
                }
                // Any successful code passes its body through, even when that body is null.
                if (stringResponse != null && stringResponse.isSuccessful()) {
                    callback.onSuccess(stringResponse.body());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public void getCartItemCount(long shopId, final OnGetCartItemCountListener callback) {

        // Zips the product cart count and the booking cart count. Each source always emits a
        // value, so zip never fails and the listener always gets a total.
        Single.zip(
                (SingleSource<Integer>) emitter -> {
                    GoSellApi.getGoSellService().getMyProductShoppingCartInfo(shopId, AppUtils.getUserChangedLang())
                            .compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                        @Override
                        public void onData(Response<ShoppingCartInfoModel> data) {
                            // A null response, an unsuccessful code or a missing body count as 0
                            // items.
                            if (data != null && data.isSuccessful() && data.body() != null) {
                                emitter.onSuccess(data.body().getItemCount());
                            } else {
                                emitter.onSuccess(0);
                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            // A failed request counts as 0 instead of erroring, so the other
                            // cart's count still reaches the sum.
                            emitter.onSuccess(0);
                        }
                    });

                }, (SingleSource<Integer>) emitter -> GoSellApi.getGoSellService().getMyBookingShoppingCartInfo(shopId, AppUtils.getUserChangedLang())
                        .compose(RxFunctions.applyIOSchedulersSingle()).subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                    @Override
                    public void onData(Response<ShoppingCartInfoModel> data) {
                        if (data != null && data.isSuccessful() && data.body() != null) {
                            emitter.onSuccess(data.body().getItemCount());
                        } else {
                            emitter.onSuccess(0);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        emitter.onSuccess(0);
                    }
                }),
                (integer, integer2) -> {
                    callback.onSuccess(integer + integer2);
                    return "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
