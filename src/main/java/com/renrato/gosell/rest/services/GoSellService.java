/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend services: store-front
 * items, menus and collections, carts and checkout, service bookings, customer profiles, loyalty
 * points, currencies, reviews and drop-ship partner features. Retrofit builds the implementation
 * at run time from each method's annotation. Path arguments fill the {placeholders}, @Query
 * arguments are appended after any query already written in the URL, and @Body objects go through
 * the converter the Retrofit instance was built with. Most methods return an RxJava Single of
 * Response, which sends nothing until subscribed and sends again on each new subscription. The
 * Sync twins hit the same URLs but return a Call that the caller runs blocking. The interface
 * holds no state and needs no order of calls.
 */
package com.renrato.gosell.rest.services;

import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.PayPalTransactionModel;
import com.renrato.gosell.shared.model.ReviewSettingModel;
import com.renrato.gosell.shared.model.RewardResponse;
import com.renrato.gosell.shared.model.commission.ItemCommissionModel;
import com.renrato.gosell.shared.model.contact_channel.ResponseContactChannelsModel;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.shared.model.currency.StoreCurrenciesModel;
import com.renrato.gosell.shared.model.currency.StoreCurrencyCountryProfileModel;
import com.renrato.gosell.shared.model.debt.CustomerOrderSummaryModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignResponse;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointDetailModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.LoginFacebookSettingModel;
import com.renrato.gosell.ui.general.model.PageContentModel;
import com.renrato.gosell.ui.general.model.PhoneModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.general.model.request.RequestCheckBuyLink;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.barcode.model.RequestUpdateCustomerProfile;
import com.renrato.gosell.ui.modules.booking.model.EditServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingListModel;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;
import com.renrato.gosell.ui.modules.partner.create_order.model.CheckVatPartnerOrderRequest;
import com.renrato.gosell.ui.modules.partner.create_order.model.CreatePartnerOrderRequest;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.ui.modules.partner.create_order.model.MembershipDiscountForOrder;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.partner.create_order.model.RequestCheckMembershipDiscountForOrder;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrdersInfoModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerPackageModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerRegistrationModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerReportModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerSettingsModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerStoreSettingModel;
import com.renrato.gosell.ui.modules.scanner.SearchProductModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerEmailResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerPhoneResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ProductWholesalePricingItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponseCheckoutWithSmartPaypalModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.promotion.model.PromotionDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.CollectionDetail;
import com.renrato.gosell.ui.modules.tabs.home.model.GATrackingCodeModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSHomeFeaturedLevel1Category;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductCollectionModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GsProductWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.MenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.StoreCouponModel;
import com.renrato.gosell.ui.modules.tabs.home.model.StorePaymentSettings;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSaleUser;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleCampaignItem;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionItemsRequest;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderDetailModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that start with a slash are absolute in Retrofit: they keep only the host of the base URL
 * and drop any path it has, while paths without the slash resolve under it. Both forms are mixed
 * here, and they give the same URL only when the base URL has no path of its own. Because each
 * Single wraps a Response, an HTTP error status still arrives as a normal emission with a null
 * body; only transport failures reach onError.
 */
public interface GoSellService {
    @GET("storeservice/api/store-branch/store-front/active/{storeId}")
    Single<Response<List<BranchModel>>> getBranches(@Path("storeId") Long storeId, @Query("page") int page, @Query("size") int size);
    /*----------------- STOREFRONT  -----------------*/

    @GET("itemservice/api/campaigns/{campaignId}?platform=APP&isStoreFront=true")
    Single<Response<FlashSaleCampaignModel>> getItemsByCampaign(@Path("campaignId") long campaignId, @Query("storeId") long storeId,
                                                                @Query("langKey") String langKey);

    /*
    Get menu items of a collapsible menu
     */
    @GET("/itemservice/api/menus/{menuId}/menu-items?type=ALL")
    Single<Response<List<CollapsibleMenuItem>>> getCollapsibleMenuItems(@Path("menuId") long menuId,
                                                                        @Query("sellerId") long sellerId);

    /**
     * The menu size, page size and newest-first sort are fixed in the URL, so only menuId and
     * sellerId vary per call; changing how many menus or items come back means editing the
     * literal.
     */
    @GET("/itemservice/api/menus/{menuId}/menu-items/collections?menu_size=5&size=4&sort=lastModifiedDate,desc")
    Single<Response<List<MenuModel>>> getAllStoreMenus(@Path("menuId") long menuId, @Query("sellerId") long sellerId);

    /**
     * Posts the in-store order to the membership check endpoint; unlike checkMembershipDiscount
     * further down, this uses the bc-orders in-store path and its own request and response types.
     */
    @POST("orderservices2/api/bc-orders/instore/check-membership")
    Single<Response<MembershipDiscountForOrder>> checkMembershipDiscountForOrder(@Body RequestCheckMembershipDiscountForOrder request);

    /**
     * Shares CheckVatResponseModel with the cart-based checkVAT, but it takes a partner order
     * request and posts to the in-store bc-orders path, so the two calls are not interchangeable.
     */
    @POST("orderservices2/api/bc-orders/instore/check-vat")
    Single<Response<CheckVatResponseModel>> checkVATForOrder(@Body CheckVatPartnerOrderRequest request);

    /**
     * The literal asks for page 0 with size 1, so the caller reads at most the first suggestion
     * returned; the barcode travels as the keyword query value and is URL-encoded by Retrofit.
     */
    @GET("itemservice/api/store/{storeId}/item-model/suggestion?searchType=BARCODE&page=0&size=1")
    Single<Response<List<SearchProductModel>>> searchProductByBarCode(@Path("storeId") long storeId, @Query("keyword") String barCode,
                                                                      @Query("ignoreInActive") boolean ignoreInActive,
                                                                      @Query("ignoreDeposit") boolean ignoreDeposit);

    /**
     * Here the code is a path segment, not a query value. Retrofit URL-encodes it, so a slash
     * inside a barcode stays within the one segment instead of adding a new one.
     */
    @GET("beehiveservices/api/customer-profiles/detail/{storeId}/{code}")
    Single<Response<CustomerProfileListModel>> searchCustomerProfileByBarCode(@Path("storeId") long storeId, @Path("code") String barCode);

    /**
     * The parameter named barCode is sent as keyword, and the single partnerId is sent under the
     * plural key partnerIds; callers page with page and size.
     */
    @GET("beehiveservices/api/customer-profiles/{storeId}/storefront")
    Single<Response<List<CustomerProfileListModel>>> searchCustomerProfileByName(@Path("storeId") long storeId, @Query("partnerIds") long partnerId,
                                                                                 @Query("keyword") String barCode,
                                                                                 @Query("page") int page, @Query("size") int size);

    /**
     * branchId is a String, so passing null drops it from the query. includeConversion, page and
     * size are primitives and are always sent.
     */
    @GET("itemservice/api/store/{storeId}/item-model/suggestion?ignoreDeposit=true&platform=APP")
    Single<Response<List<ProductData>>> searchInStoreProducts(@Path("storeId") long storeId,
                                                              @Query("keyword") String keyword,
                                                              @Query("searchType") String searchType,
                                                              @Query("branchId") String branchId,
                                                              @Query("includeConversion") boolean includeConversion,
                                                              @Query("page") int page,
                                                              @Query("size") int size);


    /**
     * Only the seller id varies; the absolute path ignores any path part of the base URL.
     */
    @GET("/itemservice/api/menus")
    Single<Response<List<SellerMenuModel>>> getSellerMenus(@Query("sellerId") long sellerId);

    /**
     * Takes just the store id; any paging or language selection is left to the server defaults.
     */
    @GET("/itemservice/api/store/{storeId}/categories-second-level/items")
    Single<Response<List<GSHomeFeaturedLevel1Category>>> getHomeFeaturedCategories(@Path("storeId") long storeId);

    /**
     * isPromotion=true is fixed in the URL. A null collectionId is omitted, which leaves the
     * request with no collection filter at all.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items?isPromotion=true")
    Single<Response<List<GSProductModel>>> getHomePromotionItems(@Path("storeId") long storeId,
                                                                 @Query("collectionId") Long collectionId,
                                                                 @Query("sort") String sort,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size,
                                                                 @Query("langKey") String langKey);

    /**
     * Same store-front items endpoint as the promotion call but with platform=APP and no
     * collection argument; sort, paging and language come from the caller.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items?platform=APP")
    Single<Response<List<GSProductModel>>> getItemsInsideMenuAll(@Path("storeId") long storeId,
                                                                 @Query("sort") String sort,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size,
                                                                 @Query("langKey") String langKey);

    /**
     * Uses the products_services path rather than items, with the same argument layout as
     * getHomePromotionItems minus the isPromotion flag.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/products_services?platform=APP")
    Single<Response<List<GSProductModel>>> getItemsInsideCollection(@Path("storeId") long storeId,
                                                                    @Query("collectionId") Long collectionId,
                                                                    @Query("sort") String sort,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("langKey") String langKey);

    /**
     * Page size is fixed at 20 in the URL and only page varies. The body is a raw RequestBody
     * whose bytes and media type the caller builds, so the converter is bypassed.
     */
    @POST("/itemservice/api/product/searchbystore?size=20")
    Single<Response<List<GSProductModel>>> searchPAD(@Query("storeId") long storeId,
                                                     @Query("page") int page,
                                                     @Body RequestBody requestBody);

    /**
     * Same fixed size of 20 as searchPAD, but on the products-services search path with a language
     * key; the body is again caller-built raw content.
     */
    @POST("/itemservice/api/products-services/search-by-store?size=20&platform=APP")
    Single<Response<List<GSProductModel>>> searchPSAD(@Query("storeId") long storeId,
                                                      @Query("page") int page,
                                                      @Query("langKey") String langKey,
                                                      @Body RequestBody requestBody);

    /**
     * Paging and sort are fixed: first page of 20, newest created first. The comma here is
     * literal, while other URLs in this interface write it as %2C, the percent-encoded comma.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection?page=0&size=20&sort=createdDate,DESC&platform=APP")
    Single<Response<List<GSProductModel>>> getSimilarItems(@Path("storeId") long storeId,
                                                           @Path("itemId") long itemId,
                                                           @Query("langKey") String langKey);

    /**
     * isMobile and langKey are the only variations; the path is absolute and carries no store id.
     */
    @GET("/itemservice/api/beehive-items/{itemId}")
    Single<Response<GSProductModel>> getItemDetails(@Path("itemId") long itemId,
                                                    @Query("isMobile") boolean isMobile,
                                                    @Query("langKey") String langKey);

    //HOME COLLECTIONS
    @GET("itemservice/api/collections/config/{storeId}/{collectionId}")
    Single<Response<CollectionConfigModel>> getCollectionConfig(@Path("storeId") long storeId,
                                                          @Path("collectionId") long collectionId,
                                                          @Query("langKey") String langKey);

    /**
     * Combines a JSON body with page and size query values on one POST. It returns a concrete
     * ArrayList rather than List, so the converter must produce that type.
     */
    @POST("itemservice/api/store/storefront/items/{storeId}/{collectionId}")
    Single<Response<ArrayList<GSProductModel>>> getCollectionItems(@Path("storeId") long storeId,
                                                                    @Path("collectionId") long collectionId,
                                                                    @Body CollectionItemsRequest data,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * %2C is the encoded comma, so the sort reads createdDate,desc. Filters fix non-promotion
     * business products for the app platform, and only paging and language vary.
     */
    @GET("itemservice/api/store/storefront/{storeId}/items?sort=createdDate%2Cdesc&isPromotion=false&platform=APP&itemType=BUSINESS_PRODUCT")
    Single<Response<List<GSProductModel>>> getLatestProducts(@Path("storeId") long storeId,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("langKey") String langKey);

    /**
     * Same shape as getLatestProducts, but itemType is SERVICE; the query keys appear in a
     * different order, which does not change their meaning.
     */
    @GET("itemservice/api/store/storefront/{storeId}/items?itemType=SERVICE&isPromotion=false&sort=createdDate%2Cdesc&platform=APP")
    Single<Response<List<GSProductModel>>> getLatestServices(@Path("storeId") long storeId,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("langKey") String langKey);

    /**
     * Promotion-only business products sorted by discount descending, with the sort value
     * percent-encoded the same way as above.
     */
    @GET("itemservice/api/store/storefront/{storeId}/items?itemType=BUSINESS_PRODUCT&isPromotion=true&sort=discount%2Cdesc&platform=APP")
    Single<Response<List<GSProductModel>>> getDiscountProducts(@Path("storeId") long storeId,
                                                               @Query("page") int page,
                                                               @Query("size") int size,
                                                               @Query("langKey") String langKey);

    /**
     * Absolute path; returns the single collection record for the id.
     */
    @GET("/itemservice/api/collections/{collectionId}")
    Single<Response<CollectionDetail>> getCollectionDetail(@Path("collectionId") long collectionId);

    /**
     * Takes only the store id; no language or platform query is added.
     */
    @GET("storeservice/api/stores/store-ga-code/{storeId}")
    Single<Response<GATrackingCodeModel>> getGATrackingId(@Path("storeId") long storeId);

    /**
     * The path has no service prefix unlike its neighbours, so the URL it reaches depends entirely
     * on the base URL the Retrofit instance was given.
     */
    @GET("api/chat-configs/store/{storeId}")
    Single<Response<ChatPageModel>> getChatPage(@Path("storeId") long storeId);

    /**
     * The full-condition segment is fixed in the path, so only the campaign id varies.
     */
    @GET("orderservices2/api/gs-discount-campaigns/{id}/full-condition")
    Single<Response<PromotionDetailModel>> getPromotionDetail(@Path("id") long id);

    /**
     * Both ids are path segments; as primitive longs they can never be null, so Retrofit will
     * always build the URL.
     */
    @GET("orderservices2/api/check-user-has-wholesale/{storeId}/{userId}")
    Single<Response<WholeSaleUser>> checkUserHasWholeSale(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * Posts the cart's items for the store and returns the wholesale campaign items;
     * checkWholesaleDiscountSync below hits the same URL.
     */
    @POST("orderservices2/api/shop-carts/wholesale-of-cart/{storeId}")
    Single<Response<List<WholesaleCampaignItem>>> checkWholesaleDiscount(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel request);

    /**
     * Blocking twin of checkWholesaleDiscount. execute() returns the Response or throws
     * IOException on transport failure, and a Call runs only once, so use clone() to send it
     * again.
     */
    @POST("orderservices2/api/shop-carts/wholesale-of-cart/{storeId}")
    Call<List<WholesaleCampaignItem>> checkWholesaleDiscountSync(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel request);

    /**
     * Posts a caller-built raw body, so its encoding and content type are set by whoever creates
     * the RequestBody.
     */
    @POST("orderservices2/api/check-product-branch-wholesale/{storeId}/{userId}")
    Single<Response<List<GsProductWholeSale>>> checkProductWholesaleWithBranch(@Path("storeId") long storeId, @Path("userId") long userId, @Body RequestBody request);

    /**
     * Same store-keyed app-config path as getLoginFacebookSetting below, but on the client-id
     * segment; both map into LoginFacebookSettingModel.
     */
    @GET("facebookservices/api/app-configs/store/{storeId}/client-id")
    Single<Response<LoginFacebookSettingModel>> getFacebookAppID(@Path("storeId") long storeId);

    /**
     * Looks up by product id alone, with no store or language argument.
     */
    @GET("/itemservice/api/collections/products/{productId}")
    Single<Response<List<GSProductCollectionModel>>> getProductCollectionName(@Path("productId") long productId);

    /**
     * Reads the enabled-login flag into the same model type that getFacebookAppID fills.
     */
    @GET("facebookservices/api/app-configs/store/{storeId}/enabled-login")
    Single<Response<LoginFacebookSettingModel>> getLoginFacebookSetting(@Path("storeId") long storeId);

    /**
     * taxonomy and metadata are fixed; %3A is the encoded colon, so metadata reads
     * productCatalogType:PRODUCT.
     */
    @GET("/catalogservices/api/terms/tree/store-ids/{storeId}?taxonomy=product-catalog&metadata=productCatalogType%3APRODUCT")
    Single<Response<List<TermModel>>> getSearchCategoryFilter(@Path("storeId") long storeId);

    /**
     * size is declared before page here, while many other methods take page first; both are ints,
     * so swapping the arguments at a call site compiles but silently swaps them.
     */
    @POST("itemservice/api/products-services/suggestion-by-store?platform=APP")
    Single<Response<List<GSProductModel>>> getSuggestions(@Query("storeId") long storeId,
                                                          @Query("langKey") String langKey,
                                                          @Query("sort") String sort,
                                                          @Query("size") int size,
                                                          @Query("page") int page,
                                                          @Body RequestBody body);

    /**
     * Again size comes before page, the reverse of filterOrderList below; keep the argument order
     * in mind when calling.
     */
    @GET("orderservices2/api/my/storefront-booking/{storeId}")
    Single<Response<List<ServiceBookingListModel>>> getServiceBookingList(@Path("storeId") long storeId,
                                                                          @Query("size") int size,
                                                                          @Query("page") int page);

    /**
     * Returns the upcoming bookings for the store with no paging arguments.
     */
    @GET("/orderservices2/api/my/upcoming-bookings/{storeId}")
    Single<Response<List<ServiceBookingListModel>>> getUpcomingBooking(@Path("storeId") long storeId);

    /**
     * Despite the booking name, the response type is Order, filled from the booking-details-full
     * endpoint.
     */
    @GET("/orderservices2/api/my/bc-orders/{bookingId}/booking-details-full")
    Single<Response<Order>> getServiceBookingDetail(@Path("bookingId") long bookingId);

    /**
     * A null status is omitted from the query, which leaves the order list unfiltered by status;
     * page comes before size here.
     */
    @GET("/orderservices2/api/my/storefront-orders/{storeId}")
    Single<Response<List<OrderHistoryModel>>> filterOrderList(@Path("storeId") long storeId,
                                                              @Query("status") String status,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    /**
     * Booking cart for the store; the product cart is read by getMyShopCart on a separate path.
     */
    @GET("orderservices2/api/shop-carts-booking/my-shop-cart-by-store/{storeId}")
    Single<Response<MyShoppingCartModel>> getServiceShoppingCart(@Path("storeId") long storeId,
                                                                 @Query("langKey") String langKey);

    /**
     * Adds one service through the booking cart path and returns the updated cart model.
     */
    @POST("/orderservices2/api/shop-carts-booking/add-to-cart")
    Single<Response<MyShoppingCartModel>> addServiceToCart(@Body ServiceBookingRequestModel serviceBookingRequestModel);

    /**
     * Product cart counterpart of getServiceShoppingCart, with the same argument layout.
     */
    @GET("/orderservices2/api/shop-carts/my-shop-cart-by-store/{storeId}")
    Single<Response<MyShoppingCartModel>> getMyShopCart(@Path("storeId") long storeId,
                                                        @Query("langKey") String langKey);


    /**
     * The trailing GOSELL segment is fixed, so only the store and user ids vary.
     */
    @GET("beehiveservices/api/customer-profiles/{storeId}/{userId}/GOSELL")
    Single<Response<CustomerProfileModel>> getCustomerProfile(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * Cart info for products. The booking cart info comes from the mirror method below, which uses
     * the shop-carts-booking path with the same arguments.
     */
    @GET("/orderservices2/api/shop-carts/my-shop-cart-info-by-store/{storeId}")
    Single<Response<ShoppingCartInfoModel>> getMyProductShoppingCartInfo(@Path("storeId") long storeId, @Query("langKey") String langKey);

    /**
     * Mirror of getMyProductShoppingCartInfo for the booking cart.
     */
    @GET("/orderservices2/api/shop-carts-booking/my-shop-cart-info-by-store/{storeId}")
    Single<Response<ShoppingCartInfoModel>> getMyBookingShoppingCartInfo(@Path("storeId") long storeId, @Query("langKey") String langKey);

    /**
     * The blank line between the annotation and the method is legal; the annotation still applies.
     * It posts a full booking request model to edit-shop-cart.
     */
    @POST("orderservices2/api/shop-carts-booking/edit-shop-cart")

    Single<Response<MyShoppingCartModel>> editServiceBookingCartItemWithOnlyChangeQuantity(@Body ServiceBookingRequestModel editBookingRequestModel);

    /**
     * Uses the /switch variant of the edit path with EditServiceBookingRequestModel, unlike the
     * quantity-only edit above.
     */
    @POST("orderservices2/api/shop-carts-booking/edit-shop-cart/switch")
    Single<Response<MyShoppingCartModel>> editServiceBookingCartItem(@Body EditServiceBookingRequestModel editServiceBookingRequestModel);

    /**
     * A GET with both the order group id and the provider name in the path; the provider string is
     * URL-encoded into its segment.
     */
    @GET("orderservices2/api/bc-orders/confirm-online/{bcOrderGroupId}/finish/{provider}")
    Single<Response<ServiceBookingCompleteResponseModel>> finishServiceBookingConfirmOnline(@Path("bcOrderGroupId") long bcOrderGroupId,
                                                                                            @Path("provider") String provider);

    /**
     * Bank-transfer confirmation; it shares its request type with the cash and online
     * confirmations that follow.
     */
    @POST("orderservices2/api/bc-orders/confirm-bank-transfer/booking")
    Single<Response<ServiceBookingCompleteResponseModel>> serviceBookingConfirmPaymentBankTransfer(@Body RequestServiceConfirmPayment requestServiceConfirmPayment);

    /**
     * Cash confirmation with the same request model and response type as the bank-transfer call.
     */
    @POST("orderservices2/api/bc-orders/confirm-cash/booking")
    Single<Response<ServiceBookingCompleteResponseModel>> serviceBookingConfirmPaymentCash(@Body RequestServiceConfirmPayment requestModel);

    /**
     * The body is declared before the path argument; Retrofit binds by annotation, so parameter
     * order does not affect the request.
     */
    @POST("orderservices2/api/bc-orders/confirm-online/booking/{provider}")
    Single<Response<ConfirmOnlineResponse>> serviceBookingConfirmOnline(@Body RequestServiceConfirmPayment requestServiceConfirmPayment, @Path("provider") String provider);

    /**
     * Posts the booking checkout with a coupon and returns a CheckoutResponseModel, the same type
     * the product coupon checkout returns.
     */
    @POST("orderservices2/api/bc-orders/booking/coupon")
    Single<Response<CheckoutResponseModel>> checkoutServiceBookingWithCoupon(@Body ServiceBookingCheckoutRequestModel serviceBookingCheckoutRequestModel);

    /**
     * Creates the booking directly from a ServiceBookingRequestModel, the same type used by
     * addServiceToCart.
     */
    @POST("/orderservices2/api/bc-orders/booking")
    Single<Response<ConfirmOrderCompletedResponseModel>> makeServiceBooking(@Body ServiceBookingRequestModel serviceBookingRequestModel);

    /**
     * Posts the quick-link check and returns the same checkout response type as coupon checkout.
     */
    @POST("/orderservices2/api/bc-orders/checkout/gosell/quick-link")
    Single<Response<CheckoutResponseModel>> checkBuyLink(@Body RequestCheckBuyLink requestCheckBuyLink);

    /**
     * A PUT whose whole address model is serialized as the body; the response body is read as a
     * String.
     */
    @PUT("beehiveservices/api/customer-addresses")
    Single<Response<String>> saveCustomerAddress(@Body CustomerProfileAddressModel customerProfileAddressModel);

    /**
     * The currency is a plain String body, so what goes on the wire depends on the converter, such
     * as whether it gets quoted as JSON.
     */
    @PUT("beehiveservices/api/customer-profiles/{storeId}/{userId}/currency")
    Single<Response<CustomerProfileModel>> updateCurrency(@Path("storeId") long storeId, @Path("userId") long userId, @Body String currency);

    /**
     * The store id is a long but the user id is a String here, unlike getCustomerProfile, so
     * callers must convert the id.
     */
    @GET("beehiveservices/api/customer-email/{storeId}/{userId}")
    Single<Response<ArrayList<CustomerEmailResponseModel>>> getCustomerEmailList(@Path("storeId") long storeId, @Path("userId") String userId);

    @GET("beehiveservices/api/customer-addresses/{storeId}/{userId}/GOSELL")
    Single<Response<CustomerProfileAddressModel>> getCustomerAddress(@Path("storeId") String storeId, @Path("userId") String userId);

    /**
     * Same argument types as getCustomerEmailList: long store id, String user id.
     */
    @GET("beehiveservices/api/customer-phone/{storeId}/{userId}")
    Single<Response<ArrayList<CustomerPhoneResponseModel>>> getCustomerPhoneList(@Path("storeId") long storeId, @Path("userId") String userId);

    /**
     * Posts the edited cart items for coupon checkout on the product path.
     */
    @POST("/orderservices2/api/bc-orders/checkout/gosell/coupon")
    Single<Response<CheckoutResponseModel>> checkoutWithCouponCode(@Body EditShoppingCartItemsModel editShoppingCartItemsModel);

    /**
     * Takes the same request body as checkoutWithCouponCode but posts to the smart-checkout
     * endpoint.
     */
    @POST("orderservices2/api/bc-orders/paypal-smart-checkout")
    Single<Response<ResponseCheckoutWithSmartPaypalModel>> checkoutWithSmartPaypal(@Body EditShoppingCartItemsModel editShoppingCartItemsModel);

    /**
     * Async coupon check; checkCouponCodeSync below sends the identical request.
     */
    @POST("/orderservices2/api/shop-carts/coupon/check/gosell")
    Single<Response<CheckCouponResponseModel>> checkCouponCode(@Body CheckCouponVM checkCouponVM);

    /**
     * Blocking twin that returns a Call; run execute() off any thread that must not block, and
     * clone() the Call before retrying.
     */
    @POST("/orderservices2/api/shop-carts/coupon/check/gosell")
    Call<CheckCouponResponseModel> checkCouponCodeSync(@Body CheckCouponVM checkCouponVM);

    /**
     * Product cart membership check; not the same endpoint as the in-store
     * checkMembershipDiscountForOrder above.
     */
    @POST("/orderservices2/api/shop-carts/membership/check/gosell")
    Single<Response<ResponseMembershipDiscount>> checkMembershipDiscount(@Body RequestCheckMembershipDiscount requestCheckMembershipDiscount);

    /**
     * Blocking twin of checkMembershipDiscount on the same URL.
     */
    @POST("/orderservices2/api/shop-carts/membership/check/gosell")
    Call<ResponseMembershipDiscount> checkMembershipDiscountSync(@Body RequestCheckMembershipDiscount requestCheckMembershipDiscount);

    /**
     * Cart VAT check; the partner-order form is checkVATForOrder.
     */
    @POST("orderservices2/api/shop-carts/vat/check/gosell")
    Single<Response<CheckVatResponseModel>> checkVAT(@Body CheckVatRequestModel checkVatRequestModel);

    /**
     * Blocking twin of checkVAT on the same URL.
     */
    @POST("orderservices2/api/shop-carts/vat/check/gosell")
    Call<CheckVatResponseModel> checkVATSync(@Body CheckVatRequestModel checkVatRequestModel);

    /**
     * The body is a list of pricing requests. isPartner is a boxed Boolean, so null drops it from
     * the query rather than sending false.
     */
    @POST("itemservice/api/item/wholesale-pricing/calculate-sale-price-list")
    Single<Response<List<CheckWholesalePricingResponseModel>>> checkWholesalePricing(@Body ArrayList<CheckWholesalePricingRequestModel> checkWholesalePricingRequestModel, @Query("isPartner") Boolean isPartner);

    /**
     * Blocking twin of checkWholesalePricing with the same null behaviour for isPartner.
     */
    @POST("itemservice/api/item/wholesale-pricing/calculate-sale-price-list")
    Call<List<CheckWholesalePricingResponseModel>> checkWholesalePricingSync(@Body ArrayList<CheckWholesalePricingRequestModel> checkWholesalePricingRequestModel, @Query("isPartner") Boolean isPartner);

    /**
     * storeId is a boxed Long in the path, so null is rejected; the phone model goes in the body
     * and the response is a Boolean.
     */
    @POST("beehiveservices/api/customer-profiles/check-phone/{storeId}/{customerId}")
    Single<Response<Boolean>> checkCustomerPhoneNumber(@Path("storeId") Long storeId, @Path("customerId") String customerId, @Body PhoneModel model);

    /**
     * Posts the cart data to the earn-point calculation; calculateEarnPointSync below is its
     * blocking twin.
     */
    @POST("orderservices2/api/shop-carts/gosell/earn-point/calculate")
    Single<Response<CalculateEarnPointResponseModel>> calculateEarnPoint(@Body CalculateEarnPointRequestModel calculateEarnPointRequestModel);

    /**
     * Same URL and body as calculateEarnPoint, returned as a Call for blocking execution.
     */
    @POST("orderservices2/api/shop-carts/gosell/earn-point/calculate")
    Call<CalculateEarnPointResponseModel> calculateEarnPointSync(@Body CalculateEarnPointRequestModel calculateEarnPointRequestModel);

    /**
     * The page id is a String path segment and is URL-encoded into the path.
     */
    @GET("itemservice/api/pages/detail/{storeId}/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTML(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * The page url is sent as a query value, which Retrofit URL-encodes, so slashes and other
     * reserved characters in it are escaped.
     */
    @GET("itemservice/api/pages/detail_by_url/{storeId}")
    Single<Response<PageContentModel>> getPageUrlContentHTML(@Path("storeId") long storeId, @Query("url") String url);

    /**
     * Returns the same item type as getCollapsibleMenuItems but from the header-menu path, with a
     * language key.
     */
    @GET("ssrstorefront/api/store-pages/store/{storeId}/get-current-header-menu")
    Single<Response<List<CollapsibleMenuItem>>> getCurrentHeaderMenu(@Path("storeId") long storeId, @Query("langKey") String langKey);

    /**
     * The order id is a String segment on the payment path.
     */
    @GET("paymentservices/api/payment-paypal/{orderId}")
    Single<Response<PayPalTransactionModel>> getPayPalTransaction(@Path("orderId") String orderId);

    /**
     * Takes only the store id and returns the store's payment settings model.
     */
    @GET("orderservices2/api/bc-store-payment-settings/store/{storeId}")
    Single<Response<StorePaymentSettings>> getStorePaymentSettings(@Path("storeId") long storeId);

    /**
     * Posts the partner order; the response body is read as a String.
     */
    @POST("orderservices2/api/bc-orders/checkout/gosell/partner-dropship")
    Single<Response<String>> createPartnerOrder(@Body CreatePartnerOrderRequest request);

    /**
     * userId goes in the query while storeId is in the path; the response is a list of segment
     * ids.
     */
    @GET("beehiveservices/api/customer-profiles/store/{storeId}/segments/segmentIds")
    Single<Response<List<Long>>> getUserSegments(@Path("storeId") long storeId, @Query("userId") long userId);

    /**
     * storeId and itemId are boxed and must not be null as path values, while a null modelId or
     * userId is just left out of the query.
     */
    @GET("itemservice/api/item/wholesale-pricing/get-list-store-front/{storeId}/{itemId}/GOSELL")
    Single<Response<List<ProductWholesalePricingItem>>> getWholesalePricingForProduct(@Path("storeId") Long storeId, @Path("itemId") Long itemId,
                                                                                      @Query("modelId") Long modelId, @Query("userId") Long userId);

    /**
     * Absolute path keyed only by the order id.
     */
    @GET("/orderservices2/api/my/bc-orders/{id}/details")
    Single<Response<OrderDetailModel>> getMyOrder(@Path("id") long id);

    /**
     * The type=ORDER flag is fixed in the URL; storeId is a String query value and is omitted if
     * null.
     */
    @POST("/orderservices2/api/bc-orders/{id}/cancel?type=ORDER")
    Single<Response<OrderDetailModel>> cancelOrder(@Path("id") long id, @Query("storeId") String storeId);

    /**
     * Same cancel path as cancelOrder but with type=BOOKING, and the response is read as a String
     * rather than an order model.
     */
    @POST("orderservices2/api/bc-orders/{bookingId}/cancel?type=BOOKING")
    Single<Response<String>> cancelServiceBooking(@Path("bookingId") long bookingId, @Query("storeId") String storeId);

    /**
     * Cancels by order group id, with no store id argument.
     */
    @POST("orderservices2/api/bc-orders/groups/{bcOrderGroupId}/cancel")
    Single<Response<String>> cancelCheckoutSession(@Path("bcOrderGroupId") long bcOrderGroupId);

    /**
     * Store-keyed partner settings on the affiliate service; getPartnerSettings below uses a
     * different path.
     */
    @GET("affiliateservice/api/partner-settings/{storeId}")
    Single<Response<PartnerStoreSettingModel>> getPartnerStoreSetting(@Path("storeId") long storeId);

    /**
     * The DROP_SHIP package type is fixed in the path, so only the store id varies.
     */
    @GET("affiliateservice/api/partners/package/DROP_SHIP/{storeId}")
    Single<Response<PartnerPackageModel>> checkPartnerPackage(@Path("storeId") long storeId);

    /**
     * Posts the registration model for the store; the response body is read as a String.
     */
    @POST("affiliateservice/api/partners/store/{storeId}")
    Single<Response<String>> partnerRegistration(@Path("storeId") long storeId, @Body PartnerRegistrationModel partnerRegistrationModel);

    /**
     * Booking-cart mirror of checkWholesaleDiscount, with the same request and response types.
     */
    @POST("orderservices2/api/shop-carts-booking/wholesale-of-cart/{storeId}")
    Single<Response<List<WholesaleCampaignItem>>> checkServiceWholesale(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel request);

    /**
     * Blocking twin of checkServiceWholesale on the same URL.
     */
    @POST("orderservices2/api/shop-carts-booking/wholesale-of-cart/{storeId}")
    Call<List<WholesaleCampaignItem>> checkServiceWholesaleSync(@Path("storeId") long storeId, @Body GetProductWholeSaleRequestModel request);

    /**
     * The single model id is sent under the query key lstProduct.
     */
    @GET("orderservices2/api/check-service-wholesale/{storeId}/{userId}")
    Single<Response<List<GsProductWholeSale>>> getServiceWholesale(@Path("storeId") long storeId, @Path("userId") long userId, @Query("lstProduct") long modelId);

    /**
     * Same fixed paging and sort as getSimilarItems, plus itemType=SERVICE in the literal query.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items/{itemId}/similar-collection?page=0&size=20&sort=createdDate,DESC&itemType=SERVICE&platform=APP")
    Single<Response<List<GSProductModel>>> getSimilarServiceItems(@Path("storeId") long storeId, @Path("itemId") long itemId, @Query("langKey") String langKey);

    /**
     * Booking-cart coupon check, sharing request and response types with the product coupon check.
     */
    @POST("orderservices2/api/shop-carts-booking/coupon/check/gosell")
    Single<Response<CheckCouponResponseModel>> checkServiceCouponCode(@Body CheckCouponVM checkCouponVM);

    /**
     * Blocking twin of checkServiceCouponCode.
     */
    @POST("orderservices2/api/shop-carts-booking/coupon/check/gosell")
    Call<CheckCouponResponseModel> checkServiceCouponCodeSync(@Body CheckCouponVM checkCouponVM);


    /**
     * Page size 6 and page 0 are fixed, so only the first six items ever come back; sort and
     * language are the caller's choice.
     */
    @GET("/itemservice/api/store/storefront/{storeId}/items?size=6&page=0")
    Single<Response<List<GSProductModel>>> getTopNewProducts(@Path("storeId") long storeId,
                                                             @Query("sort") String sort,
                                                             @Query("langKey") String langKey);

    /**
     * Takes only the store id and returns the contact-channel widget for the store.
     */
    @GET("ssrstorefront/api/widget-contact-channel/find-widget-by-store/{storeId}")
    Single<Response<ResponseContactChannelsModel>> getContactChannels(@Path("storeId") long storeId);

    /**
     * The MOBILE client type is fixed in the path.
     */
    @GET("/storeservice/api/shop-infos/stores/{storeId}/clientTypes/MOBILE")
    Single<Response<GSStoreInfoModel>> getStoreInfo(@Path("storeId") long storeId);

    /**
     * Keyed by the app bundle id, not a store id; check_new_theme is always sent because it is a
     * primitive.
     */
    @GET("/beehiveservices/api/mobile-config")
    Single<Response<GSMobileThemeConfigModel>> getMobileThemeConfigs(@Query("bundle_id") String bundleId,
                                                                     @Query("check_new_theme") boolean checkNewTheme);

    /**
     * Paged and sorted membership list for a seller; a null sort is omitted.
     */
    @GET("/beehiveservices/api/memberships")
    Single<Response<List<MembershipInformation>>> getMembershipInformation(@Query("sellerId") long sellerId,
                                                                           @Query("page") int page,
                                                                           @Query("size") int size,
                                                                           @Query("sort") String sort);

    /**
     * Both ids go in the query; this returns a single membership rather than a list.
     */
    @GET("beehiveservices/api/memberships/level")
    Single<Response<MembershipInformation>> getMembershipLevel(@Query("sellerId") long sellerId, @Query("customerId") long customerId);

    /**
     * A PUT of the profile update body for the store; the response body is read as a String.
     */
    @PUT("beehiveservices/api/customer-profiles/edit/storefront/{storeId}")
    Single<Response<String>> saveCustomerProfile(@Path("storeId") long storeId, @Body RequestUpdateCustomerProfile requestUpdateCustomerProfile);

    /**
     * buyerId is a String query value; if null it is dropped, leaving only storeId in the query.
     */
    @GET("orderservices2/api/loyalty-earning-points/earning-point-details/list")
    Single<Response<List<LoyaltyEarningPointModel>>> getLoyaltyEarnPointList(@Query("storeId") long storeId, @Query("buyerId") String customerId);

    /**
     * Same argument layout as getLoyaltyEarnPointList but on the spending-points path.
     */
    @GET("orderservices2/api/loyalty-spending-points/spending-point-details/list")
    Single<Response<List<LoyaltyRedeemPointModel>>> getLoyaltyRedeemPointList(@Query("storeId") long storeId, @Query("buyerId") String customerId);


    /**
     * Takes only the store id and returns the store's loyalty point settings.
     */
    @GET("beehiveservices/api/loyalty-point-settings/store/{storeId}")
    Single<Response<LoyaltyPointSettingModel>> getLoyaltySettings(@Path("storeId") long storeId);

    /**
     * Both the source id and the type are String path segments, so neither may be null.
     */
    @GET("orderservices2/api/loyalty-earning-points/sources/{sourceId}/type/{type}")
    Single<Response<LoyaltyPointDetailModel>> getLoyaltyPointDetail(@Path("sourceId") String sourceId, @Path("type") String type);

    /**
     * Returns a single value model, while getLoyaltyPointSummary below returns a list of the same
     * type.
     */
    @GET("orderservices2/api/loyalty-earning-points/all-point-types/earn")
    Single<Response<LoyaltyPointValueModel>> getLoyaltyEarnedPoints(@Query("storeId") long storeId, @Query("buyerId") String buyerId);

    /**
     * List form of the point values, with the same storeId and buyerId query.
     */
    @GET("orderservices2/api/loyalty-earning-points/all-point-types/summary")
    Single<Response<List<LoyaltyPointValueModel>>> getLoyaltyPointSummary(@Query("storeId") long storeId, @Query("buyerId") String buyerId);

    /**
     * Takes only the store id and returns its currency and country profile.
     */
    @GET("storeservice/api/store-country/{storeId}")
    Single<Response<StoreCurrencyCountryProfileModel>> getStoreCurrencyAndCountryProfile(@Path("storeId") long storeId);

    /**
     * onlyActive and withRate are fixed to true in the URL.
     */
    @GET("storeservice/api/store-multiple-currencies/store/{storeId}?onlyActive=true&withRate=true")
    Single<Response<StoreCurrenciesModel>> getStoreCurrencies(@Path("storeId") long storeId);

    /**
     * Both ids are boxed Longs used as path values, so null for either is rejected when the
     * request is built.
     */
    @GET("orderservices2/api/gs-discount/rewards/store/{storeId}/user/{userId}")
    Single<Response<RewardResponse>> getRewards(@Path("storeId") Long storeId, @Path("userId") Long userId);

    /**
     * The type COUPON is fixed in the query; the service coupon call below differs only in this
     * value.
     */
    @GET("orderservices2/api/gs-discount/store/{storeId}/search?type=COUPON")
    Single<Response<List<StoreCouponModel>>> getProductCoupons(@Path("storeId") long storeId);

    /**
     * Same path as getProductCoupons with type=COUPON_SERVICE.
     */
    @GET("orderservices2/api/gs-discount/store/{storeId}/search?type=COUPON_SERVICE")
    Single<Response<List<StoreCouponModel>>> getServiceCoupons(@Path("storeId") long storeId);

    /**
     * The date is a caller-formatted String path segment; Retrofit only URL-encodes it and does
     * not check its format.
     */
    @GET("itemservice/api/campaigns/{storeId}/date/{date}?platform=APP&includeNext=true")
    Single<Response<FlashSaleCampaignResponse>> getCampaignListAtDate(@Path("storeId") long storeId,
                                                                                    @Path("date") String date,
                                                                      @Query("langKey") String langKey);

    /**
     * sortOption is sent under the key sort; enableReview=true is fixed in the URL.
     */
    @GET("itemservice/api/item-reviews/item/{itemId}?enableReview=true")
    Single<Response<List<ProductReviewModel>>> getAllReviews(@Path("itemId") long itemId,
                                                           @Query("page") int page,
                                                           @Query("size") int size,
                                                           @Query("sort") String sortOption);

    /**
     * Posts the review model and reads back a model of the same type.
     */
    @POST("itemservice/api/item-reviews")
    Single<Response<ProductReviewModel>> submitReview(@Body ProductReviewModel productReview);

    /**
     * Same String page id as getPageIdContentHTML but on the custom-pages path, returning the same
     * content model.
     */
    @GET("ssrstorefront/api/custom-pages/{storeId}/{pageId}")
    Single<Response<PageContentModel>> getPageIdContentHTMLNewThemeEngine(@Path("storeId") long storeId, @Path("pageId") String pageId);

    /**
     * Keyed only by item id on the store-front conversion-unit path.
     */
    @GET("itemservice/api/conversion-unit-items/storefront/item/{itemId}")
    Single<Response<List<ConversionUnitModel>>> getConversionUnitItems(@Path("itemId") long itemId);

    /**
     * Takes only the store id and returns the review settings model.
     */
    @GET("itemservice/api/store-item-reviews/store/{storeId}")
    Single<Response<ReviewSettingModel>> getReviewSettings(@Path("storeId") long storeId);

    /**
     * A PUT with no body; the message id is a String path segment.
     */
    @PUT("/messageservices/api/messages/user/mark-as-read/{id}")
    Single<Response<String>> markOneAsRead(@Path("id") String id);

    /**
     * platform=APP is fixed; the response body is read as a String.
     */
    @GET("/themeservices/api/store/{sellerId}/themes/active/value?platform=APP")
    Single<Response<String>> requestTheme(@Path("sellerId") long sellerId);

    /**
     * DROP_SHIP is fixed in the path, so only the store and user ids vary.
     */
    @GET("affiliateservice/api/partners/store/{storeId}/user/{userId}/type/DROP_SHIP")
    Single<Response<PartnerProfileModel>> getPartnerProfile(@Path("storeId") long storeId, @Path("userId") long userId);

    /**
     * A PUT keyed by partner id with the full profile model as the body.
     */
    @PUT("affiliateservice/api/partners/store-partner/{partnerId}")
    Single<Response<String>> updatePartnerInfo(@Path("partnerId") long partnerId, @Body PartnerProfileModel partnerProfileModel);

    /**
     * The dotted query keys carry the filters, and any String filter passed as null is left out,
     * so that filter is not applied; page and size are always sent.
     */
    @GET("affiliateservice/api/orders/store/{storeId}/dropship")
    Single<Response<PartnerOrdersInfoModel>> getPartnerOrders(@Path("storeId") long storeId,
                                                              @Query("partnerCode.equals") String partnerCode,
                                                              @Query("createdDate.greaterThanOrEqual") String createdDateFrom,
                                                              @Query("createdDate.lessThanOrEqual") String createdDateTo,
                                                              @Query("bcOrderPayType.equals") String orderPayType,
                                                              @Query("gosellOrderStatus.equals") String gsOrderStatus,
                                                              @Query("approveStatus.equals") String approveStatus,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    /**
     * fileType is a path segment while the dates and language key are query values, each omitted
     * when null.
     */
    @GET("affiliateservice/api/statistic/dropship/order-payout/store/{storeId}/partner/{partnerId}/export/{fileType}")
    Single<Response<PartnerReportModel>> getPartnerReport(@Path("storeId") long storeId, @Path("partnerId") long partnerId, @Path("fileType") String type, @Query("langKey") String langKey,
                                                          @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    /**
     * The store id travels as a StoreId header, not in the path or query; the order id is the path
     * value.
     */
    @GET("orderservices2/api/partner/dropship/order-details/ids/{orderId}")
    Single<Response<PartnerOrderDetailModel>> getPartnerOrderDetail(@Header("StoreId") long storeId,
                                                                    @Path("orderId") long orderId,
                                                                    @Query("langKey") String langKey);

    /**
     * itemId is a String path segment here, although other item lookups take a long.
     */
    @GET("affiliateservice/api/commissions/store/{storeId}/dropship-partner/{partnerId}/item/{itemId}")
    Single<Response<List<ItemCommissionModel>>> getItemCommission(@Path("storeId") long storeId, @Path("partnerId") long partnerId, @Path("itemId") String itemId);

    /**
     * Settings path on the affiliate service, separate from getPartnerStoreSetting.
     */
    @GET("affiliateservice/api/settings/store/{storeId}")
    Single<Response<PartnerSettingsModel>> getPartnerSettings(@Path("storeId") long storeId);

    /**
     * A null modelId is omitted from the query, so the request then carries only the product id
     * and language.
     */
    @GET("itemservice/api/campaigns/product/{productId}")
    Single<Response<FlashSaleCampaignModel>> checkProductFlashSale(@Path("productId") long productId,
                                                                    @Query("modelId") Long modelId,
                                                                    @Query("langKey") String langKey);

    /**
     * hasDebtOrder is a boxed Boolean, so null drops the filter rather than sending false; a null
     * username or saleChannel is dropped too.
     */
    @GET("orderservices2/api/customer-orders/{storeId}/summary")
    Single<Response<CustomerOrderSummaryModel>> getCustomerOrderSummary(@Path("storeId") long storeId,
                                                                        @Query("username") String username,
                                                                        @Query("saleChannel") String saleChannel,
                                                                        @Query("hasDebtOrder") Boolean hasDebtOrder);
}
