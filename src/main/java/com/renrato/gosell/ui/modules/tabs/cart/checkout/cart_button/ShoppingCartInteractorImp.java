/*
 * A singleton that calls the cart REST endpoints and keeps the cart's item count in the market
 * cache under the key QUANTITY. Both network methods wrap a Retrofit call in Observable.create, so
 * nothing is requested until something subscribes, and each subscription sends a new request. On
 * success the cached count is refreshed from the response body, then the body is emitted and the
 * stream completes. getCurrentNumberOfProductOnShoppingCart reads that cached value, and
 * resetShoppingCard zeroes it after posting a reset event. addToCart also turns server error keys
 * into an AddToCartError that carries localized alert text.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.event.ResetShopingCardEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ShoppingCartInteractorImp implements ShoppingCartInteractor {

    /**
     * Server error keys, matched against the message field of an addToCart error body to pick the
     * alert text and decide which params to read.
     */
    public static final String ERROR_LIMIT_QUANTIY = "error.shopCartItem.quantity.invalid";
    public static final String ERROR_LIMIT_SIZE = "error.shopCart.shopCartItems.size.invalid";
    public static final String ERROR_OUT_OF_STOCK = "error.item.outOfStock";

    public static final String ERROR_ITEM_NOT_FOUND = "error.item.notFound";
    public static final String ERROR_ITEM_EXPIRED = "error.item.expired";
    public static final String ERROR_ITEM_DELETED = "error.item.deleted";

    private static ShoppingCartInteractorImp INSTANCE;
    /**
     * Guards lazy creation so that concurrent first calls still produce one instance.
     */
    private static Object lock = new Object();

    public static ShoppingCartInteractorImp getInstance() {
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = new ShoppingCartInteractorImp();
            }

            return INSTANCE;
        }
    }

    @Override
    public Observable<ShoppingCartInfoModel> getShoppingCartInfo(long shopId) {

        return Observable.create(new ObservableOnSubscribe<ShoppingCartInfoModel>() {
            @Override
            public void subscribe(final ObservableEmitter<ShoppingCartInfoModel> emiter) throws Exception {
                GoSellApi.getGoSellService().getMyProductShoppingCartInfo(shopId, AppUtils.getUserChangedLang())
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                            @Override
                            public void onData(Response<ShoppingCartInfoModel> response) {
                                // The cache is written before onNext, so a subscriber that calls
                                // getCurrentNumberOfProductOnShoppingCart inside onNext already
                                // sees the new count.
                                GoSellCacheHelper.getMarketCache().putInt("QUANTITY", response.body().getItemCount());
                                emiter.onNext(response.body());
                                emiter.onComplete();
                            }

                            @Override
                            public void onError(RestError error) {
                                // Only the numeric code survives, as the Throwable's message; a
                                // code of 500, for example, arrives as the message "500".
                                emiter.onError(new Throwable(String.valueOf(error.getCode())));
                            }
                        });
            }
        });


    }

    @Override
    public Observable<ShoppingCartInfoModel> addToCart(final long itemId, final long variationModelId, final int quantity, final long branchId) {

        return Observable.create(new ObservableOnSubscribe<ShoppingCartInfoModel>() {
            @Override
            public void subscribe(final ObservableEmitter<ShoppingCartInfoModel> emiter) throws Exception {
                // For example, addToCart(5, 0, 0, 7) sends itemId 5, branchId 7 and quantity 1
                // with no modelId. Ids of zero or less are left out, and a quantity of zero or
                // less falls back to 1.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("itemId", itemId);
                    if (variationModelId > 0) {
                        jsonObject.put("modelId", variationModelId);
                    }

                    if (branchId > 0) {
                        jsonObject.put("branchId", branchId);
                    }

                    if (quantity > 0) {
                        jsonObject.put("quantity", quantity);
                    } else {
                        jsonObject.put("quantity", 1);
                    }
                    jsonObject.put("langKey", AppUtils.getUserChangedLang());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                GoSellApi.getMarketService().addToCard(body)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new BeeCowResponse<Response<ShoppingCartInfoModel>>() {
                            @Override
                            public void onData(Response<ShoppingCartInfoModel> response) {
                                GoSellCacheHelper.getMarketCache().putInt("QUANTITY", response.body().getItemCount());
                                emiter.onNext(response.body());
                                emiter.onComplete();
                            }

                            @Override
                            public void onError(RestError error) {
                                JSONObject o = null;
                                try {
                                    // The error message must hold the server's JSON body; if it is
                                    // not valid JSON, this constructor throws and the catch below
                                    // passes that exception to the subscriber unchanged.
                                    o = new JSONObject(error.getMessage());
                                    //parse error
                                    String message = o.optString("message");
                                    // With no message key the stream errors with only the numeric
                                    // REST error code, as getShoppingCartInfo does.
                                    if (StringUtils.isEmpty(message)) {
                                        emiter.onError(new Throwable(String.valueOf(error.getCode())));
                                        return;
                                    }
                                    // The type keeps the raw server key so subscribers can branch
                                    // on it, while the RestError message below is replaced with
                                    // text for the user.
                                    AddToCartError addToCartError = new AddToCartError();
                                    addToCartError.setType(message);
                                    String alertMessage = "";
                                    if (message.equals(ERROR_LIMIT_QUANTIY)) {
                                        // getJSONObject throws when params is absent, which ends
                                        // in the catch; optLong returns 0 for a missing key. For
                                        // example, params with maxQuantity 10 gives an alert
                                        // formatted with 10.
                                        JSONObject object = o.getJSONObject("params");
                                        addToCartError.setItemId(object.optLong("itemId"));
                                        addToCartError.setQuantity(object.optLong("quantity"));
                                        addToCartError.setMinQuantity(object.optLong("minQuantity"));
                                        addToCartError.setMaxQuantity(object.optLong("maxQuantity"));
                                        addToCartError.setModelId(object.optLong("modelId"));
                                        alertMessage = AppUtils.getString(R.string.error_add_to_card_quantity, addToCartError.getMaxQuantity());

                                    } else if (message.equals(ERROR_LIMIT_SIZE)) {
                                        alertMessage = AppUtils.getString(R.string.error_add_to_card_size);

                                    } else if (message.equals(ERROR_OUT_OF_STOCK)) {
                                        JSONObject object = o.getJSONObject("params");
                                        addToCartError.setItemId(object.optLong("itemId"));
                                        addToCartError.setQuantity(object.optLong("quantity"));
                                        // remainingQuantity is read as a double, unlike the other
                                        // params.
                                        addToCartError.setRemainingQuantity(object.optDouble("remainingQuantity"));
                                        addToCartError.setModelId(object.optLong("modelId"));
                                        alertMessage = AppUtils.getString(R.string.message_out_of_stock);

                                    } else if (message.equals(ERROR_ITEM_NOT_FOUND)) {
                                        alertMessage = AppUtils.getString(R.string.shopping_cart_checkout_item_error_deleted_1);

                                    } else if (message.equals(ERROR_ITEM_EXPIRED)) {
                                        alertMessage = AppUtils.getString(R.string.shopping_cart_checkout_item_error_expired);

                                    } else if (message.equals(ERROR_ITEM_DELETED)) {
                                        alertMessage = AppUtils.getString(R.string.shopping_cart_checkout_item_error_deleted);

                                    } else {
                                        // Any other key still produces an AddToCartError, with the
                                        // generic alert text.
                                        alertMessage = AppUtils.getString(R.string.error_toast_something_went_wrong);
                                    }

                                    // The RestError is changed in place, so once it is wrapped its
                                    // original message, the JSON body, is gone.
                                    error.setMessage(alertMessage);
                                    addToCartError.setRestError(error);
                                    emiter.onError(addToCartError);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emiter.onError(e);
                                }

                            }
                        });


            }
        });

    }

    @Override
    public int getCurrentNumberOfProductOnShoppingCart() {
        // Returns whatever the last successful cart response or reset stored; no request is made.
        return GoSellCacheHelper.getMarketCache().getInt("QUANTITY");
    }

    @Override
    public void resetShoppingCard() {
        // The event is posted before the cache is zeroed, so a subscriber delivered synchronously
        // on this thread still reads the previous count.
        EventBus.getDefault().post(new ResetShopingCardEvent());
        GoSellCacheHelper.getMarketCache().putInt("QUANTITY", 0);
    }
}
