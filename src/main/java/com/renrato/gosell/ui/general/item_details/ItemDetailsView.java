/*
 * Defines the callbacks the item details presenter uses to report back to its screen. Each request
 * has a success method that receives the loaded model or list, and an error method with no
 * arguments.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseMVPView;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import java.util.List;

public interface ItemDetailsView extends ModulesBaseMVPView {
    void onShoppingCartInfoResponse(ShoppingCartInfoModel addToCartModel);
    void onShoppingCartInfoError();

    /**
     * Called for orders created through either createOrder or createProductOrder.
     */
    void onCreateOrderSuccess(OrderModel orderModel);
    void onCreateOrderError();

    void onLoadSameStoreItemsSuccess(List<GSProductModel> items);
    void onLoadSameStoreItemsError();
    void onLoadSimilarItemsSuccess(List<GSProductModel> items);
    void onLoadSimilarItemsError();
    /**
     * The banner methods come in two pairs chosen by position: the same-shop pair when the
     * presenter's position is "SAME_SHOP", and the similar pair for every other position.
     */
    void onLoadBannerSameShopSuccess(BannerFlatModel bannerFlatModel);
    void onLoadBannerSameShopError();
    void onLoadBannerSimilarSuccess(BannerFlatModel bannerFlatModel);
    void onLoadBannerSimilarError();
    void onLoadProductWholeSaleSuccess(List<GSWholeSale> gsProductWholeSaleList);
    void onLoadProductWholeSaleError();
    /**
     * Called in place of onLoadMainContentError when the product is missing; the presenter then
     * also shows the disconnection view.
     */
    void onLoadProductNotFound();
    void onLoadReviewListSuccess(List<ProductReviewModel> reviewList);
    void onLoadReviewListError();
    void onLoadChatPageSuccess(ChatPageModel chatPage);
    void onLoadFacebookChatError();
    /**
     * Receives either the local partner cart size or the count fetched for the store.
     */
    void onLoadCartItemCount(int cartItemCount);
}
