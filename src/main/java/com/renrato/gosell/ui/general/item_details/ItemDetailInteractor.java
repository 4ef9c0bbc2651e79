/*
 * Declares the asynchronous operations behind a product detail screen: loading the product,
 * ordering it, reading cart info and cart item counts, and loading banners, similar and same-store
 * items, wholesale tiers, recent reviews and a shop's chat page. Each operation takes its own
 * nested listener and reports through it instead of returning a value. Every listener except the
 * cart-count one has an onError, and the product-detail listener adds a separate not-found
 * outcome.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseInteractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import java.util.List;

public interface ItemDetailInteractor extends ModulesBaseInteractor {

    /**
     * The product is not passed here; ItemDetailInteractorImp uses the id it was constructed with.
     */
    void loadProductDetail(OnLoadProductDetail callback);

    interface OnLoadProductDetail {
        void onSuccess(GSProductModel productModel);

        void onError();

        /**
         * In ItemDetailInteractorImp this is chosen only for an HTTP 404 response, so callers can
         * tell a missing product apart from other failures, which go to onError.
         */
        void onProductNotFound();
    }


    /**
     * ItemDetailInteractorImp sends quantity together with its constructor id, and on stock errors
     * it shows a toast before calling onError.
     */
    void createOrderImp(int quantity, OnCreateOrderListener callback);

    interface OnCreateOrderListener {
        void onSuccess(OrderModel orderModel);

        void onError();
    }


    /**
     * Shares OnCreateOrderListener with createOrderImp, so both order paths report the same way.
     */
    void createProductOrderImp(int quantity, OnCreateOrderListener callback);

    void getShoppingCartInfo(long id, OnShoppingCartInfoListener callback);

    interface OnShoppingCartInfoListener {
        void onSuccess(ShoppingCartInfoModel shoppingCartInfoModel);

        void onError();
    }


    void loadBannerInDetail(String position, String fieldName, String bannerTypeEnum, OnLoadBannerInDetailListener callback);

    interface OnLoadBannerInDetailListener {
        void onSuccess(BannerFlatModel bannerModel);

        void onError();
    }


    void loadSimilarItems(long shopId, long itemId, OnLoadSimilarItemsListener callback);

    interface OnLoadSimilarItemsListener {
        void onSuccess(List<GSProductModel> productList);

        void onError();
    }


    void loadSameStoreItems(String type, long storeId, long itemId, OnLoadSameStoreItemsListener callback);

    interface OnLoadSameStoreItemsListener {
        void onSuccess(List<GSProductModel> itemList);

        void onError();
    }


    void checkProductWholesaleWithBranch(long shopId, long userId, long productId, long branchId, OnLoadProductWholeSaleListener callback);

    /**
     * ItemDetailInteractorImp delivers the tiers of the first returned product, sorted ascending
     * by minimum quantity.
     */
    interface OnLoadProductWholeSaleListener {
        void onSuccess(List<GSWholeSale> wholesaleList);

        void onError();
    }


    void getReviewList(final long itemId, OnLoadReviewListListener callback);

    interface OnLoadReviewListListener {
        void onSuccess(List<ProductReviewModel> productReviewList);

        void onError();
    }


    void getChatPage(long shopId, OnLoadFacebookChatPageListener callback);

    interface OnLoadFacebookChatPageListener {
        void onSuccess(ChatPageModel chatPageModel);

        void onError();
    }


    void getCartItemCount(long shopId, OnGetCartItemCountListener callback);

    /**
     * There is no error callback: ItemDetailInteractorImp counts a failed request as 0, so
     * onSuccess is always the outcome.
     */
    interface OnGetCartItemCountListener {
        /**
         * total is the product cart count plus the booking cart count, for example 3 + 2 gives 5.
         */
        void onSuccess(int total);
    }
}
