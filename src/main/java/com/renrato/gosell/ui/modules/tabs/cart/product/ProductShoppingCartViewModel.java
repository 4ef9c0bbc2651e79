/*
 * Drives a shopping cart screen. It loads the cart, edits, deletes and checks out items, fetches
 * coupons and an order summary, and recomputes the cart's pricing through a chain of blocking REST
 * calls. Each outcome is posted as a one-shot event on one of the public LiveData fields, which
 * the screen observes. In checkShoppingCart the pricing steps run in a fixed order on RxJava's
 * single scheduler: wholesale discount, wholesale pricing, coupon or membership discount, VAT,
 * then earned points. Each step writes into the shared shoppingCartData, and later steps build
 * their requests from it. checkDiscount and callEarningPoint rerun only the tail of that chain, on
 * the same scheduler and the same state.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.debt.CustomerOrderSummaryModel;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.StoreCouponModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleCampaignItem;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductShoppingCartViewModel extends BaseViewModel {
    /**
     * Holds the subscriptions of checkShoppingCart and checkDiscount, so onCleared can dispose
     * them. The other requests in this class are subscribed without being added here.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataCheckCouponResult = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataMembershipDiscountResult = new MutableLiveData<>();
    /**
     * Carries one of three payload types: the MyShoppingCartModel body on success, the HTTP status
     * code as a String on a failed response, or a RestError from onError. Observers must check the
     * type before using it.
     */
    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataEditCartResult = new MutableLiveData<>();
    /**
     * Payload is the response body on success, the status code as a String on a failed response,
     * or the exception's toString() on error.
     */
    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataDeleteCartResult = new MutableLiveData<>();
    /**
     * Payload is the CheckoutResponseModel body, the status code as a String, or a RestError, in
     * the same way as the edit result.
     */
    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataCheckoutShoppingCartResult = new MutableLiveData<>();
    /**
     * True is posted when checkShoppingCart or loadMyShoppingCart starts. False is posted by the
     * finishing callbacks of the pricing, delete and checkout calls and by the edit failure paths.
     */
    public MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataLoadingEvent = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataRefreshLoadingEvent = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<CustomerOrderSummaryModel>> liveDataCustomerOrderSummary = new MutableLiveData<>();
    /**
     * Shared by getProductCoupons and getServiceCoupons, so observers see whichever list arrived
     * last.
     */
    public MutableLiveData<MutableLiveDataEvent<List<StoreCouponModel>>> liveDataCoupons = new MutableLiveData<>();

    /**
     * On failure loadMyShoppingCart posts a plain null here, not an event wrapping null, so
     * observers must null-check the LiveData value itself.
     */
    public MutableLiveData<MutableLiveDataEvent<ProductShoppingCartData>> liveDataShopCart = new MutableLiveData<>();
    /**
     * Receives pricing results from checkShoppingCart, callEarningPoint and checkDiscount. When
     * checkDiscount fails, the event wraps null.
     */
    public MutableLiveData<MutableLiveDataEvent<ProductShoppingCartData>> liveDataCheckingShopCart = new MutableLiveData<>();
    /**
     * Receives the exception's toString() when checkShoppingCart or callEarningPoint fails.
     */
    public MutableLiveData<MutableLiveDataEvent<String>> liveDataErrorCheckingShopCart = new MutableLiveData<>();

    /**
     * One instance for the whole view model, mutated by every pricing step. The success callbacks
     * post this same object, not a snapshot.
     */
    public ProductShoppingCartData shoppingCartData = new ProductShoppingCartData();

    /**
     * Recomputes discounts, VAT and points for the selected cartItems. An empty couponCode skips
     * the coupon request, and usePoint is passed on to the earn-point calculation. The result
     * arrives on liveDataCheckingShopCart and errors arrive on liveDataErrorCheckingShopCart.
     */
    public void checkShoppingCart(final long storeId,
                                  final List<EditShoppingCartItemModel> cartItems,
                                  final String couponCode,
                                  final long usePoint) {
        // clearAppliedShoppingCartData and the membership reset run on the single scheduler before
        // the requests, so old discounts never mix with the new results.
        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(true));
        // Added to disposable, so clearing the view model cancels a check that is still running.
        disposable.add(
                Single.<ProductShoppingCartData>create(emitter -> {
                    // Reset Previous Applied Data
                    shoppingCartData.clearAppliedShoppingCartData();
                    shoppingCartData.setAppliedMembershipDiscount(null);
                    // Set before any request is built, because every later request body is read
                    // from shoppingCartData getters rather than from cartItems directly.
                    shoppingCartData.setSelectedCartItems(cartItems);

                    //Apply Wholesale
                    boolean wholeSaleApplied = false;
                    final GetProductWholeSaleRequestModel getProductWholeSaleRequestModel = new GetProductWholeSaleRequestModel();
                    // Flash-sale items are left out of the wholesale request. An empty or null
                    // cartItems gives a null item list here.
                    getProductWholeSaleRequestModel.setCartItemVMs(getCheckListWholesalesItems(cartItems));
                    Call<List<WholesaleCampaignItem>> responseWholesaleDiscount = GoSellApi.getGoSellService().checkWholesaleDiscountSync(storeId, getProductWholeSaleRequestModel);
                    // execute() blocks the single-scheduler thread. An IOException thrown here
                    // leaves the lambda, and Single.create routes it to onError, so no later step
                    // runs.
                    Response<List<WholesaleCampaignItem>> responseWholesaleDiscountResponse = responseWholesaleDiscount.execute();
                    // Only a non-empty campaign list counts as applied. A failed response, a null
                    // body or an empty list leaves wholeSaleApplied false, so the coupon step
                    // still runs.
                    if (responseWholesaleDiscountResponse.isSuccessful() && responseWholesaleDiscountResponse.body() != null && responseWholesaleDiscountResponse.body().size() > 0) {
                        wholeSaleApplied = true;
                        shoppingCartData.setAppliedWholesaleCampaignItems(responseWholesaleDiscountResponse.body());
                        // Flags every item passed in, including flash-sale items that were
                        // excluded from the wholesale request.
                        for (EditShoppingCartItemModel cartItemModel : cartItems) {
                            cartItemModel.setAppliedWholesaleCampaign(true);
                        }
                    }

                    //Apply Wholesale Pricing
                    ArrayList<CheckWholesalePricingRequestModel> items = shoppingCartData.getCheckWholesalePricingItems();
                    // With no items the pricing request is skipped. A failed pricing response is
                    // ignored, with no error recorded.
                    if (items.size() > 0) {
                        Call<List<CheckWholesalePricingResponseModel>> responseWholesalePricing = GoSellApi.getGoSellService().checkWholesalePricingSync(items, null);
                        Response<List<CheckWholesalePricingResponseModel>> responseWholesalePricingResponse = responseWholesalePricing.execute();
                        if (responseWholesalePricingResponse.isSuccessful() && responseWholesalePricingResponse.body() != null && responseWholesalePricingResponse.body().size() > 0) {
                            shoppingCartData.setAppliedWholesalePricingItems(responseWholesalePricingResponse.body());
                        }
                    }

                    //Apply Coupon code if Wholesale discount is not applied
                    if (!wholeSaleApplied) {
                        checkDiscountSync(couponCode);
                    }

                    //Apply VAT
                    List<Long> shopCartItemIdList = shoppingCartData.getCheckCouponItemIds();
                    // An empty id list skips VAT. A failed VAT response leaves VAT unset without
                    // raising an error.
                    if (shopCartItemIdList.size() > 0) {
                        final CheckVatRequestModel checkVatRequestModel = new CheckVatRequestModel();
                        checkVatRequestModel.setItems(shopCartItemIdList);
                        Call<CheckVatResponseModel> responseVAT = GoSellApi.getGoSellService().checkVATSync(checkVatRequestModel);
                        Response<CheckVatResponseModel> responseVATResponse = responseVAT.execute();
                        if (responseVATResponse.isSuccessful() && responseVATResponse.body() != null) {
                            shoppingCartData.setAppliedVAT(responseVATResponse.body());

                        }
                    }

                    // Runs last so the points request can include the coupon code applied above.
                    callEarningPointsSync(usePoint);
                    emitter.onSuccess(shoppingCartData);
                })
                        // one check at a time, so an earlier check's reply never lands after a later one's
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<ProductShoppingCartData>() {
                            @Override
                            public void onSuccess(ProductShoppingCartData productShoppingCartData) {
                                // postValue is used even though observeOn already delivers on the
                                // main thread. The observer gets the shared shoppingCartData.
                                liveDataCheckingShopCart.postValue(new MutableLiveDataEvent<>(productShoppingCartData));
                                liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The failure reaches the screen as text only; the partially
                                // updated shoppingCartData is not posted.
                                liveDataErrorCheckingShopCart.postValue(new MutableLiveDataEvent<>(e.toString()));
                            }
                        })
        );
    }

    /**
     * Recomputes only the earned points for a new usePoint and reuses the discounts already in
     * shoppingCartData. It runs on the same single scheduler, so it queues behind a check that is
     * still running.
     */
    public void callEarningPoint(long usePoint) {
        Single.<ProductShoppingCartData>create(emitter -> {
            callEarningPointsSync(usePoint);
            emitter.onSuccess(shoppingCartData);
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ProductShoppingCartData>()
                {
                    @Override
                    public void onSuccess(ProductShoppingCartData productShoppingCartData) {
                        liveDataCheckingShopCart.postValue(new MutableLiveDataEvent<>(productShoppingCartData));
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataErrorCheckingShopCart.postValue(new MutableLiveDataEvent<>(e.toString()));
                    }
                });
    }

    /**
     * Sends the request only when there are cart item ids, the cached user is logged in and the
     * loyalty setting exists and is enabled. Otherwise it returns without touching the applied
     * earning point.
     */
    private void callEarningPointsSync(long usePoint) throws IOException {
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (shoppingCartData.getCheckCouponItemIds().size() > 0
                && user != null
                && user.isLogged()
                && GoSellApplication.getInstance().getLoyaltySetting() != null
                && GoSellApplication.getInstance().getLoyaltySetting().enabled) {
            List<CalculateEarnPointRequestModel.EarnPointItemModel> earnPointItems = shoppingCartData.getCheckingEarningPointItems();
            if (earnPointItems.size() > 0) {
                CalculateEarnPointRequestModel requestModel = new CalculateEarnPointRequestModel();
                // The coupon code is sent only when a coupon was accepted earlier in the chain. A
                // rejected or skipped coupon leaves the field unset.
                if (shoppingCartData.getAppliedCoupon() != null) {
                    requestModel.coupon = shoppingCartData.getAppliedCoupon().getCouponCode();
                }
                requestModel.earnPointType = "CART_PRODUCT";
                requestModel.langKey = AppUtils.getUserChangedLang();
                requestModel.platform = "ANDROID";
                // The store id comes from the theme config's shop id, not from the storeId
                // argument of checkShoppingCart.
                requestModel.storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
                requestModel.userId = user.getId();
                requestModel.earnPointItems = earnPointItems;
                requestModel.usePoint = usePoint;
                Call<CalculateEarnPointResponseModel> calculateEarnPointResponseModelCall = GoSellApi.getGoSellService().calculateEarnPointSync(requestModel);
                // An IOException from execute() is not caught here and fails the caller's Single.
                // A failed response leaves the previous earning point in place.
                Response<CalculateEarnPointResponseModel> calculateEarnPointResponseModelResponse = calculateEarnPointResponseModelCall.execute();
                if (calculateEarnPointResponseModelResponse.isSuccessful() && calculateEarnPointResponseModelResponse.body() != null) {
                    shoppingCartData.setAppliedEarningPoint(calculateEarnPointResponseModelResponse.body());
                }
            }
        }
    }

    /**
     * Applies the coupon if one is given, then falls back to a membership discount when no coupon
     * was accepted or when the accepted coupon only gives free shipping. Results and coupon errors
     * are written into shoppingCartData, not returned.
     */
    private void checkDiscountSync(String couponCode) throws IOException {
        boolean isAppliedCoupon = false;
        boolean isFreeShipping = false;
        // With an empty code no coupon request is made. isAppliedCoupon stays false, so the
        // membership check below still runs.
        if (!StringUtils.isEmpty(couponCode)) {
            final CheckCouponVM checkCouponVM = new CheckCouponVM();
            checkCouponVM.setShopCartItemIdList(shoppingCartData.getCheckCouponItemIds());
            checkCouponVM.setCoupon(couponCode);
            checkCouponVM.setPlatform("ANDROID");
            checkCouponVM.setLangKey(AppUtils.getUserChangedLang());
            checkCouponVM.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
            Call<CheckCouponResponseModel> response = GoSellApi.getGoSellService().checkCouponCodeSync(checkCouponVM);
            // A network IOException here propagates to the caller. Only an unsuccessful HTTP
            // response takes the else branch.
            Response<CheckCouponResponseModel> responseCheckCoupon = response.execute();
            if (responseCheckCoupon.isSuccessful() && responseCheckCoupon.body() != null) {
                isAppliedCoupon = true;
                CheckCouponResponseModel checkCouponResponseModel = responseCheckCoupon.body();
                shoppingCartData.setAppliedAppliedCoupon(checkCouponResponseModel);
                // A free-shipping coupon still lets the membership discount apply. For example,
                // type "FREE_SHIPPING" gives isAppliedCoupon true and isFreeShipping true, so the
                // condition below is true.
                isFreeShipping = "FREE_SHIPPING".equals(checkCouponResponseModel.getCouponType());
            } else {
                // A rejected coupon is recorded as a RestError holding the HTTP code and the raw
                // error body text. It is not thrown, so VAT and points are still computed.
                RestError restError = new RestError();
                restError.setCode(responseCheckCoupon.code());
                if (responseCheckCoupon.errorBody() != null) {
                    // If reading the error body fails, the stack trace is printed and the
                    // RestError keeps only its code.
                    try {
                        restError.setMessage(responseCheckCoupon.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                shoppingCartData.setErrorAppliedCouponCode(restError);
                shoppingCartData.setAppliedAppliedCoupon(null);
            }
        }
        if (!isAppliedCoupon || isFreeShipping) {
            //If no coupon is applied or it only gives free shipping, check whether a membership discount is available
            if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                RequestCheckMembershipDiscount requestCheckMembershipDiscount = new RequestCheckMembershipDiscount();
                requestCheckMembershipDiscount.setItems(shoppingCartData.getCheckMembershipDiscountItems());
                requestCheckMembershipDiscount.setStoreId(String.valueOf(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId()));
                requestCheckMembershipDiscount.setUserId(AppUtils.getGoSellUserCache().getId());
                // Unlike the coupon call, any exception here is swallowed and treated as no
                // discount, so a membership failure never fails the whole check.
                try {
                    Call<ResponseMembershipDiscount> responseMembershipDiscount = GoSellApi.getGoSellService().checkMembershipDiscountSync(requestCheckMembershipDiscount);
                    Response<ResponseMembershipDiscount> responseMembershipDiscountBodyResponse = responseMembershipDiscount.execute();
                    if (responseMembershipDiscountBodyResponse.isSuccessful() && responseMembershipDiscountBodyResponse.body() != null) {
                        shoppingCartData.setAppliedMembershipDiscount(responseMembershipDiscountBodyResponse.body());
                    } else {
                        shoppingCartData.setAppliedMembershipDiscount(null);
                    }
                } catch (Exception e) {
                    shoppingCartData.setAppliedMembershipDiscount(null);
                }
            }
        }
    }

    /**
     * Clears coupon and membership on the single scheduler before the requests, so a failure shows
     * no stale discount.
     */
    public void checkDiscount(String couponCode, long usePoint) {
        // Unlike checkShoppingCart, a failure here posts an event wrapping null on
        // liveDataCheckingShopCart instead of error text, and the loading flag is reset on both
        // paths.
        disposable.add(Single.<ProductShoppingCartData>create(emitter -> {
            shoppingCartData.setAppliedAppliedCoupon(null);
            shoppingCartData.setAppliedMembershipDiscount(null);
            checkDiscountSync(couponCode);
            // Points are recomputed after the coupon step, because the points request carries the
            // newly applied coupon code.
            callEarningPointsSync(usePoint);
            emitter.onSuccess(shoppingCartData);
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ProductShoppingCartData>() {
                    @Override
                    public void onSuccess(ProductShoppingCartData productShoppingCartData) {
                        liveDataCheckingShopCart.postValue(new MutableLiveDataEvent<>(productShoppingCartData));
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Observers of liveDataCheckingShopCart must accept a null payload from
                        // this path.
                        liveDataCheckingShopCart.postValue(new MutableLiveDataEvent<>(null));
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }
                        }));
    }

    /**
     * Returns null for a null or empty list; otherwise it returns a new list of the non-flash-sale
     * items in their original order. For example, [A, B(flash sale), C] gives [A, C], and a list
     * of only flash-sale items gives an empty list, not null.
     */
    public List<EditShoppingCartItemModel> getCheckListWholesalesItems(List<EditShoppingCartItemModel> cartItemModelList) {
        if (cartItemModelList ==  null || cartItemModelList.isEmpty()) {
            return null;
        }else {
            ArrayList<EditShoppingCartItemModel> activeItems = new ArrayList<>();
            for (EditShoppingCartItemModel item : cartItemModelList) {
                if (!item.isFlashSale()) {
                    activeItems.add(item);
                }
            }
            return activeItems;
        }
    }


    /**
     * Fetches the cart in the user's chosen language and stores the body through setShoppingCart
     * before posting the shared shoppingCartData. This path never posts false to the loading flag.
     */
    public void loadMyShoppingCart(long storeId){
        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(true));
        GoSellApi.getGoSellService().getMyShopCart(storeId,AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
            @Override
            public void onSuccess(Response<MyShoppingCartModel> response) {
                if (response.isSuccessful()&& response.body() != null){
                    shoppingCartData.setShoppingCart(response.body());
                    liveDataShopCart.postValue(new MutableLiveDataEvent<>(shoppingCartData));
                }else {
                    // A failed response or a null body posts a plain null, not a wrapped event.
                    liveDataShopCart.postValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                liveDataShopCart.postValue(null);
            }
        });
    }

    void editCartItem(final EditShoppingCartItemModel cartItemModel) {
        cartItemModel.setLangkey(AppUtils.getUserChangedLang());
        // A negative model id is sent as null, so the request carries no model id for that item.
        if (cartItemModel != null && cartItemModel.getModelId() != null && cartItemModel.getModelId() < 0) {
            cartItemModel.setModelId(null);
        }
        GoSellApi.getMarketService().editShoppingCartItem(cartItemModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<MyShoppingCartModel>>() {
            @Override
            public void onData(Response<MyShoppingCartModel> response) {
                // A successful response posts its body, which may be null. The loading flag is
                // reset only on the failure paths of this method.
                if (response.isSuccessful()) {
                    liveDataEditCartResult.postValue(new MutableLiveDataEvent<>(response.body()));
                } else {
                    liveDataEditCartResult.postValue(new MutableLiveDataEvent<>(String.valueOf(response.code())));
                    liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                }
            }

            @Override
            public void onError(RestError error) {
                liveDataEditCartResult.postValue(new MutableLiveDataEvent<>(error));
                liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
            }
        });
    }


    void deleteCartItem(ShoppingCartListItemData deleteItemData){
        // Ids of zero or below are sent as empty strings. For example, itemId 42 and modelId 0
        // send "42" and "". The branch id is always sent as its string value.
        String itemId = deleteItemData.getCartData().getItemId() > 0 ? String.valueOf(deleteItemData.getCartData().getItemId()) : "";
        String modelId = deleteItemData.getCartData().getModelId() > 0 ? String.valueOf(deleteItemData.getCartData().getModelId()) : "";
        GoSellApi.getMarketService().deleteShoppingCartItem(itemId, modelId, String.valueOf(deleteItemData.getCartData().getBranchId()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> response) {
                        if(response!= null && response.isSuccessful()) {
                            liveDataDeleteCartResult.postValue(new MutableLiveDataEvent<>(response.body()));
                        }else {
                            liveDataDeleteCartResult.postValue(new MutableLiveDataEvent<>(String.valueOf(response.code())));
                        }
                        // Reset after either branch, so the loading indicator stops whether the
                        // delete succeeded or not.
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The exception's text is posted as the result, so the observer must tell
                        // it apart from a status-code String.
                        liveDataDeleteCartResult.postValue(new MutableLiveDataEvent<>(e.toString()));
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }
                });
    }

    /**
     * Sends the checkout request and posts the response body, the status code as a String, or a
     * RestError on liveDataCheckoutShoppingCartResult, then resets the loading flag.
     */
    public void checkoutShoppingCart(EditShoppingCartItemsModel checkoutItems) {
        GoSellApi.getGoSellService().checkoutWithCouponCode(checkoutItems)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckoutResponseModel>>() {
                    @Override
                    public void onData(Response<CheckoutResponseModel> response) {
                        if (response != null && response.isSuccessful()) {
                            liveDataCheckoutShoppingCartResult.postValue(new MutableLiveDataEvent<>(response.body()));
                        } else {
                            liveDataCheckoutShoppingCartResult.postValue(new MutableLiveDataEvent<>(String.valueOf(response.code())));
                        }

                        // Runs on both branches of onData; onError resets the flag separately.
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataCheckoutShoppingCartResult.postValue(new MutableLiveDataEvent<>(error));
                        liveDataLoadingEvent.postValue(new MutableLiveDataEvent<>(false));
                    }
                });
    }

    /**
     * Requests the summary with the fixed arguments "GOSELL" and true. An unsuccessful response, a
     * null body or an error all post an event wrapping null.
     */
    public void getCustomerOrderSummary(long storeId, String username) {
        GoSellApi.getGoSellService().getCustomerOrderSummary(storeId, username,"GOSELL", true)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Response<CustomerOrderSummaryModel>>() {
                    @Override
                    public void onSuccess(Response<CustomerOrderSummaryModel> customerOrderSummaryModelResponse) {
                        if (customerOrderSummaryModelResponse.isSuccessful() &&
                                customerOrderSummaryModelResponse.body() != null) {
                            liveDataCustomerOrderSummary.postValue(new MutableLiveDataEvent<>(customerOrderSummaryModelResponse.body()));
                        } else {
                            liveDataCustomerOrderSummary.postValue(new MutableLiveDataEvent<>(null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataCustomerOrderSummary.postValue(new MutableLiveDataEvent<>(null));
                    }
                });
    }


    /**
     * Builds a JSON array string with one object per item, in list order. For example, one item
     * with id 7, quantity 2 and price 15.5 gives [{"id":7,"quantity":2,"item_price":15.5}]. An
     * empty list gives "[]".
     */
    public String convertCheckoutItemsToJson(List<EditShoppingCartItemModel> shoppingCartItems) {
        JsonArray checkoutItems = new JsonArray();
        for (int i = 0; i < shoppingCartItems.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", shoppingCartItems.get(i).getId());
            jsonObject.addProperty("quantity", shoppingCartItems.get(i).getQuantity());
            jsonObject.addProperty("item_price", Double.valueOf(shoppingCartItems.get(i).getItemPrice()));
            checkoutItems.add(jsonObject);
        }
        return checkoutItems.toString();
    }

    /**
     * Posts the product coupon list only on a successful response with a body. Failures are only
     * logged, so observers keep the previous list.
     */
    public void getProductCoupons(long shopId) {
        GoSellApi.getGoSellService().getProductCoupons(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<StoreCouponModel>>>() {
                    @Override
                    public void onSuccess(Response<List<StoreCouponModel>> listResponse) {
                        if (listResponse.isSuccessful() && listResponse.body() != null) {
                            liveDataCoupons.postValue(new MutableLiveDataEvent<>(listResponse.body()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                    }
                });
    }

    /**
     * Same flow as getProductCoupons but for service coupons. It posts to the same
     * liveDataCoupons, so the two loaders overwrite each other.
     */
    public void getServiceCoupons(long shopId) {
        GoSellApi.getGoSellService().getServiceCoupons(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<StoreCouponModel>>>() {
                    @Override
                    public void onSuccess(Response<List<StoreCouponModel>> listResponse) {
                        if (listResponse.isSuccessful() && listResponse.body() != null) {
                            liveDataCoupons.postValue(new MutableLiveDataEvent<>(listResponse.body()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Disposes only the subscriptions added to disposable, which are those of
        // checkShoppingCart and checkDiscount.
        disposable.dispose();
        disposable.clear();
        super.onCleared();
    }
}
