package com.renrato.gosell.rest.services;

import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutPaypalResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderActionHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.PaymentHistoryModel;
import com.renrato.gosell.ui.modules.tabs.notification.NotificationModel;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Shopper endpoints for the product cart, orders, notifications and address data. Like
 * GoSellService, every method returns Single<Response<T>>, so callers check isSuccessful().
 */
public interface MarketService {

    /*----------------- CART -----------------*/

    /**
     * Body: {"itemId","modelId","branchId","quantity","langKey"}; modelId and branchId are left
     * out when unknown. A rejected item answers with {"message": error key, "params": {...}}.
     */
    @POST("orderservices2/api/shop-carts/add-to-cart")
    Single<Response<ShoppingCartInfoModel>> addToCard(@Body RequestBody body);

    /**
     * Answers with the whole cart after the edit, the same model deleteShoppingCartItem returns.
     */
    @POST("orderservices2/api/shop-carts/edit-shop-cart")
    Single<Response<MyShoppingCartModel>> editShoppingCartItem(@Body EditShoppingCartItemModel model);

    /**
     * Ids are Strings; an unknown item or model id is sent as an empty value.
     */
    @DELETE("orderservices2/api/shop-carts/delete-item")
    Single<Response<MyShoppingCartModel>> deleteShoppingCartItem(@Query("itemId") String itemId,
                                                                @Query("modelId") String modelId,
                                                                @Query("branchId") String branchId);

    /*----------------- ORDERS -----------------*/

    /**
     * Body: {"itemId","quantity"}. 409 means out of stock; 404 may carry "remainingQuantity".
     */
    @POST("orderservices2/api/bc-orders/deal")
    Single<Response<OrderModel>> createOrder(@Body RequestBody body);

    /**
     * Saves the delivery and payment choice of a checkout session. An expired session answers 400
     * with "error.order.expired" or "error.order.status.nextValueNotAllowed".
     */
    @POST("orderservices2/api/bc-orders/checkout/gosell/delivery-info")
    Single<Response<ConfirmOrderCompletedResponseModel>> checkoutDeliveryInfo(@Body CheckoutDeliveryAndPaymentInfoPostModel model);

    /**
     * The body is the user's remaining free-shipping count for today as plain text, e.g. 2.
     */
    @GET("orderservices2/api/my/free-ship-per-day")
    Single<Response<String>> getFreeShipUserPerDay();

    /**
     * Confirms a product checkout session (CheckoutConfirmModel) and creates its order; the
     * booking variants are in GoSellService. An expired session answers 400 as above.
     */
    @POST("orderservices2/api/bc-orders/confirm-cash")
    Single<Response<ConfirmOrderCompletedResponseModel>> checkoutConfirmCod(@Body CheckoutConfirmModel model);

    /**
     * Same CheckoutConfirmModel body as checkoutConfirmCod, for payment by bank transfer.
     */
    @POST("orderservices2/api/bc-orders/confirm-bank-transfer")
    Single<Response<ConfirmOrderCompletedResponseModel>> checkoutConfirmBankTransfer(@Body CheckoutConfirmModel model);

    /**
     * Same body as checkoutConfirmCod, for an order placed on the customer's debt.
     */
    @POST("orderservices2/api/bc-orders/confirm-debt")
    Single<Response<ConfirmOrderCompletedResponseModel>> checkoutConfirmDebt(@Body CheckoutConfirmModel model);

    /**
     * Answers {"url"} of the provider's payment page (VNPAY, VNPT_EPAY, PAYPAL, MOMO).
     */
    @POST("orderservices2/api/bc-orders/confirm-online/{provider}")
    Single<Response<ConfirmOnlineResponse>> checkoutConfirmOnline(@Body CheckoutConfirmModel model, @Path("provider") String provider);

    /**
     * After the provider's page: the completed order, or 400 "error.order.paid.notPaid".
     */
    @GET("orderservices2/api/bc-orders/confirm-online/{bcOrderGroupId}/finish/{provider}")
    Single<Response<ConfirmOrderCompletedResponseModel>> finishConfirmOnline(@Path("bcOrderGroupId") String bcOrderGroupId,
                                                                            @Path("provider") String provider);

    /**
     * paypalOrderId is the order id from PayPal smart checkout; this asks the server to capture
     * that payment.
     */
    @POST("orderservices2/api/bc-orders/paypal-smart-checkout/{paypalOrderId}/capture")
    Single<Response<CheckoutPaypalResponse>> checkoutSmartPaypal(@Path("paypalOrderId") String paypalOrderId);

    /**
     * Same endpoint as GoSellService.getMyOrder.
     */
    @GET("orderservices2/api/my/bc-orders/{id}/details")
    Single<Response<OrderDetailModel>> getMyOrder(@Path("id") long orderId);

    /**
     * The payments recorded for one of the user's orders, by its numeric id.
     */
    @GET("orderservices2/api/my/bc-orders/{id}/payment-histories")
    Single<Response<List<PaymentHistoryModel>>> getOrderPaymentHistory(@Path("id") long orderId);

    /**
     * The status changes of one order, by the same numeric id as getMyOrder.
     */
    @GET("orderservices2/api/my/bc-orders/{id}/action-histories")
    Single<Response<List<OrderActionHistoryModel>>> getOrderActionHistory(@Path("id") long orderId);

    /*----------------- ITEM DETAIL -----------------*/

    /**
     * Other items of the item's store. All three are query values (Retrofit allows no @Path after
     * a @Query), so a null itemType simply leaves the type filter out.
     */
    @GET("itemservice/api/store/storefront/same-store-items")
    Single<Response<List<GSProductModel>>> getSameStoreItems(@Query("itemType") String itemType,
                                                             @Query("storeId") long storeId,
                                                             @Query("itemId") long itemId);

    /**
     * position is e.g. "SAME_SHOP"; locationCode narrows the banner to the user's location.
     */
    @GET("beehiveservices/api/banners/flat")
    Single<Response<BannerFlatModel>> getBannerInDetail(@Query("position") String position,
                                                        @Query("locationCode") String locationCode,
                                                        @Query("bannerType") String bannerType);

    /*----------------- NOTIFICATIONS -----------------*/

    /**
     * The body is the number of unread notifications.
     */
    @GET("/messageservices/api/messages/user/count-unread")
    Single<Response<Integer>> getNotificationBell();

    /**
     * The user's notifications, newest first.
     */
    @GET("/messageservices/api/messages/user")
    Single<Response<List<NotificationModel>>> getNotifications(@Query("page") int page, @Query("size") int size);

    /**
     * Same endpoint as GoSellService.markOneAsRead.
     */
    @PUT("/messageservices/api/messages/user/mark-as-read/{id}")
    Single<Response<String>> markOneAsRead(@Path("id") String id);

    /*----------------- PAYMENT -----------------*/

    /**
     * Capture status of the PayPal payment approved with this token: {"paymentStatus"}, "SUCCESS"
     * when it was paid.
     */
    @GET("paymentservices/api/payment-paypal/capture/{token}")
    Single<Response<ResponsePaypalCaptureResult>> checkStatusPayPalOrder(@Path("token") String token);

    /*----------------- ADDRESS (ISO 3166) -----------------*/

    @GET("catalogservices/api/countries")
    Single<Response<List<ISO3166Model>>> getListCountries();

    /**
     * The address chain runs country, state, city, district, ward. Each list call takes the
     * parent's code, and each code call returns a single entry.
     */
    @GET("catalogservices/api/countries/code/{code}")
    Single<Response<ISO3166Model>> getCountryByCode(@Path("code") String countryCode);

    /**
     * The states of one country, keyed by the country code.
     */
    @GET("catalogservices/api/countries/{countryCode}/states")
    Single<Response<List<ISO3166Model>>> getListState(@Path("countryCode") String countryCode);

    @GET("catalogservices/api/states/code/{code}")
    Single<Response<ISO3166Model>> getStateByCode(@Path("code") String stateCode);

    /**
     * Cities are listed by country code, not by state, so a state choice does not narrow this
     * list.
     */
    @GET("catalogservices/api/countries/{countryCode}/cities")
    Single<Response<List<ISO3166Model>>> getListCity(@Path("countryCode") String countryCode);

    @GET("catalogservices/api/cities/code/{code}")
    Single<Response<ISO3166Model>> getCityByCode(@Path("code") String cityCode);

    /**
     * The districts of one city, keyed by the city code from getListCity.
     */
    @GET("catalogservices/api/cities/{cityCode}/districts")
    Single<Response<List<ISO3166Model>>> getListDistrict(@Path("cityCode") String cityCode);

    @GET("catalogservices/api/districts/code/{code}")
    Single<Response<ISO3166Model>> getDistrictByCode(@Path("code") String districtCode);

    /**
     * The wards of one district, keyed by the district code from getListDistrict.
     */
    @GET("catalogservices/api/districts/{districtCode}/wards")
    Single<Response<List<ISO3166Model>>> getListWard(@Path("districtCode") String districtCode);

    /**
     * The lookup for one ward, e.g. to turn a saved ward code back into its entry.
     */
    @GET("catalogservices/api/wards/code/{code}")
    Single<Response<ISO3166Model>> getWardByCode(@Path("code") String wardCode);

    /**
     * A file the backend hands out by full URL (e.g. a partner report); streamed, not buffered.
     */
    @Streaming
    @GET
    Single<Response<ResponseBody>> downloadFile(@Url String fileUrl);
}
