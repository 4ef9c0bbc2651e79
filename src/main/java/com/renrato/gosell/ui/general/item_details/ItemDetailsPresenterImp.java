/*
 * Runs the item details screen. Most public methods first set the loading and disconnection state
 * on the ItemDetailsView, then ask the inherited mInteractor, cast to ItemDetailInteractor, for
 * one piece of data. Each callback passes the result or failure to a matching view method. The
 * callbacks run after the request finishes, so most of them first check that a view is still
 * present before using it. For the content loads, success hides the disconnection view and error
 * shows it, so whichever of those requests finishes last decides whether it stays visible. The
 * cart count is read locally from PartnerOrderManagement when partner ordering is enabled, and
 * fetched through the interactor otherwise.
 */
package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.ui.modules.old_mvp.ModulesBasePresenter;
import com.renrato.gosell.ui.modules.old_mvp.ModulesBasePresenterImp;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.utils.LogUtils;

import java.util.List;

public class ItemDetailsPresenterImp extends ModulesBasePresenterImp<ItemDetailsView> implements ModulesBasePresenter {

    /**
     * Gives the concrete interactor to the base presenter. Every method below reaches it through
     * mInteractor and casts it to ItemDetailInteractor, so the object must implement that
     * interface or the cast throws ClassCastException.
     */
    public ItemDetailsPresenterImp(ItemDetailInteractorImp mInteractor) {
        super(mInteractor);
    }

    /**
     * Expects a view to be attached when called, because the view is used here without a check
     * before the request starts.
     */
    public void createOrder(int quantity) {
        getMvpView().onShowLoadingProgress();
        ((ItemDetailInteractor) mInteractor).createOrderImp(quantity, new ItemDetailInteractor.OnCreateOrderListener() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                // The view may have detached while the request ran. Returning early keeps the
                // callback from touching a screen that is gone, and the progress state is then
                // left as it was.
                if (!isViewAttached()) return;
                getMvpView().onHideLoadingProgress();
                getMvpView().onCreateOrderSuccess(orderModel);
            }

            @Override
            public void onError() {
                if (!isViewAttached()) return;
                getMvpView().onHideLoadingProgress();
                getMvpView().onCreateOrderError();
            }
        });
    }

    /**
     * Follows the same flow as createOrder but goes through createProductOrderImp. Both methods
     * end in the same view callbacks, so the view cannot tell which of the two produced the order.
     */
    public void createProductOrder(int quantity) {
        getMvpView().onShowLoadingProgress();
        ((ItemDetailInteractor) mInteractor).createProductOrderImp(quantity, new ItemDetailInteractor.OnCreateOrderListener() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                if (!isViewAttached()) return;
                getMvpView().onHideLoadingProgress();
                getMvpView().onCreateOrderSuccess(orderModel);
            }

            @Override
            public void onError() {
                if (!isViewAttached()) return;
                getMvpView().onHideLoadingProgress();
                getMvpView().onCreateOrderError();
            }
        });
    }

    /**
     * Unlike the order methods, this tolerates a missing view at call time and still starts the
     * request; the view just gets no loading state.
     */
    public void loadProductDetail() {
        if (getMvpView() != null) {
            getMvpView().onShowLoadingProgress();
            getMvpView().onHideDisconnection();
        }
        ((ItemDetailInteractor) mInteractor).loadProductDetail(new ItemDetailInteractor.OnLoadProductDetail() {
            @Override
            public void onSuccess(GSProductModel response) {
                if (!isViewAttached()) return;
                if (getMvpView() != null) {
                    getMvpView().onLoadMainContentResponse(response);
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onHideDisconnection();
                }
            }

            @Override
            public void onError() {
                if (!isViewAttached()) return;
                if (getMvpView() != null) {
                    // The error and not-found paths both end with the progress hidden and the
                    // disconnection view shown. They differ only in which view callback reports
                    // the failure first.
                    getMvpView().onLoadMainContentError();
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onShowDisconnection();
                }
            }
            @Override
            public void onProductNotFound() {
                if (!isViewAttached()) return;
                if (getMvpView() != null) {
                    getMvpView().onLoadProductNotFound();
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onShowDisconnection();
                }
            }

        });
    }

    /**
     * Fetches cart info for a store without changing the loading or disconnection state. Any
     * exception thrown by the view while it handles the result is caught and logged, so it does
     * not reach the interactor that called back.
     */
    public void getShoppingCartInfo(long storeId) {
        ((ItemDetailInteractor) mInteractor).getShoppingCartInfo(storeId, new ItemDetailInteractor.OnShoppingCartInfoListener() {
            @Override
            public void onSuccess(ShoppingCartInfoModel addToCartModel) {
                try {
                    if (isViewAttached()) {
                        getMvpView().onShoppingCartInfoResponse(addToCartModel);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError() {
                try {
                    if (isViewAttached()) {
                        getMvpView().onShoppingCartInfoError();
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    /**
     * Loads other items from the same store; itemId is sent along with storeId and itemType. The
     * view is used here without a null check, so a view must be attached when this is called.
     */
    public void loadSameStoreItems(String itemType, long storeId, long itemId) {
        getMvpView().onShowLoadingProgress();
        getMvpView().onHideDisconnection();

        ((ItemDetailInteractor) mInteractor).loadSameStoreItems(itemType, storeId, itemId, new ItemDetailInteractor.OnLoadSameStoreItemsListener() {
            @Override
            public void onSuccess(List<GSProductModel> items) {
                // Needs both an attached view and a non-null getMvpView() before anything on the
                // view is touched.
                if (isViewAttached() && getMvpView() != null) {
                    ((ItemDetailsView) getMvpView()).onLoadSameStoreItemsSuccess(items);
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onHideDisconnection();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached() && getMvpView() != null) {
                    getMvpView().onLoadSameStoreItemsError();
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onShowDisconnection();
                }
            }
        });
    }

    /**
     * Same pattern as loadSameStoreItems, except that the initial loading state is set only when a
     * view is present.
     */
    public void loadSimilarItems(long storeId, long itemId) {
        if (getMvpView() != null) {
            getMvpView().onShowLoadingProgress();
            getMvpView().onHideDisconnection();
        }

        ((ItemDetailInteractor) mInteractor).loadSimilarItems(storeId, itemId, new ItemDetailInteractor.OnLoadSimilarItemsListener() {
            @Override
            public void onSuccess(List<GSProductModel> items) {
                if (isViewAttached() && getMvpView() != null) {
                    ((ItemDetailsView) getMvpView()).onLoadSimilarItemsSuccess(items);
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onHideDisconnection();
                }

            }

            @Override
            public void onError() {
                if (isViewAttached() && getMvpView() != null) {
                    getMvpView().onLoadSimilarItemsError();
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onShowDisconnection();
                }
            }
        });
    }

    /**
     * positionEnum is final because both callbacks read it later to route the result. Exactly
     * "SAME_SHOP" goes to the same-shop banner methods, and any other value, including null, goes
     * to the similar banner methods. For example, "SAME_SHOP" leads to
     * onLoadBannerSameShopSuccess, while "SIMILAR" leads to onLoadBannerSimilarSuccess.
     */
    public void loadBannerInDetail(final String positionEnum, String locationCode, String bannerTypeEnum) {
        getMvpView().onShowLoadingProgress();
        getMvpView().onHideDisconnection();

        ((ItemDetailInteractor) mInteractor).loadBannerInDetail(positionEnum, locationCode, bannerTypeEnum, new ItemDetailInteractor.OnLoadBannerInDetailListener() {
            @Override
            public void onSuccess(BannerFlatModel bannerFlatModel) {
                if (isViewAttached() && getMvpView() != null) {
                    // Calling equals on the constant rather than on positionEnum means a null
                    // position does not throw; it simply takes the else branch.
                    if ("SAME_SHOP".equals(positionEnum)) {
                        getMvpView().onLoadBannerSameShopSuccess(bannerFlatModel);
                    } else {
                        getMvpView().onLoadBannerSimilarSuccess(bannerFlatModel);
                    }

                    getMvpView().onHideLoadingProgress();
                    getMvpView().onHideDisconnection();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached() && getMvpView() != null) {
                    if ("SAME_SHOP".equals(positionEnum)) {
                        getMvpView().onLoadBannerSameShopError();
                    } else {
                        getMvpView().onLoadBannerSimilarError();
                    }

                    getMvpView().onHideLoadingProgress();
                    getMvpView().onShowDisconnection();
                }
            }
        });
    }

    /**
     * Only hides the disconnection view before the request and never shows progress. Its callbacks
     * check only for a non-null view, not isViewAttached, and hide any loading progress before
     * delivering the wholesale list or the error.
     */
    public void checkProductWholesaleWithBranch(long shopId, long userId, long productId, long branchId) {
        if (getMvpView() != null) {
            getMvpView().onHideDisconnection();
        }
        ((ItemDetailInteractor) mInteractor).checkProductWholesaleWithBranch(shopId, userId, productId, branchId, new ItemDetailInteractor.OnLoadProductWholeSaleListener() {
            @Override
            public void onSuccess(List<GSWholeSale> gsProductWholeSaleList) {
                if (getMvpView() != null) {
                    getMvpView().onHideLoadingProgress();
                    ((ItemDetailsView) getMvpView()).onLoadProductWholeSaleSuccess(gsProductWholeSaleList);
                }
            }

            @Override
            public void onError() {
                if (getMvpView() != null) {
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onLoadProductWholeSaleError();
                }
            }
        });
    }

    /**
     * Loads the reviews for itemId. The callbacks hide the progress first and then deliver the
     * list or the error, checking only that a view is present.
     */
    public void getReviewList(long itemId) {
        if (getMvpView() != null) {
            getMvpView().onShowLoadingProgress();
            getMvpView().onHideDisconnection();
        }
        ((ItemDetailInteractor) mInteractor).getReviewList(itemId, new ItemDetailInteractor.OnLoadReviewListListener() {
            @Override
            public void onSuccess(List<ProductReviewModel> reviewList) {
                if (getMvpView() != null) {
                    getMvpView().onHideLoadingProgress();
                    ((ItemDetailsView) getMvpView()).onLoadReviewListSuccess(reviewList);
                }
            }

            @Override
            public void onError() {
                if (getMvpView() != null) {
                    getMvpView().onHideLoadingProgress();
                    getMvpView().onLoadReviewListError();
                }
            }
        });
    }

    /**
     * Both callbacks only forward the outcome and do not touch the progress or disconnection state
     * set at the start.
     */
    public void getChatPage(long storeId) {
        if (getMvpView() != null) {
            getMvpView().onShowLoadingProgress();
            getMvpView().onHideDisconnection();
        }
        ((ItemDetailInteractor) mInteractor).getChatPage(storeId, new ItemDetailInteractor.OnLoadFacebookChatPageListener() {
            @Override
            public void onSuccess(ChatPageModel chatPage) {
                if (getMvpView() != null) {
                    getMvpView().onLoadChatPageSuccess(chatPage);
                }
            }

            @Override
            public void onError() {
                if (getMvpView() != null) {
                    getMvpView().onLoadFacebookChatError();
                }
            }
        });
    }

    /**
     * When partner ordering is enabled, the count is the number of products in the partner's local
     * shopping cart. It is delivered synchronously, with no request and no view check, and storeId
     * is not used. For example, a partner cart holding 3 products leads to onLoadCartItemCount(3).
     */
    public void getCartItemCount(long storeId) {
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            getMvpView().onLoadCartItemCount(PartnerOrderManagement.getInstance().getShoppingCartData().getListProduct().size());
        } else {
            ((ItemDetailInteractor) mInteractor).getCartItemCount(storeId, new ItemDetailInteractor.OnGetCartItemCountListener() {
                @Override
                public void onSuccess(int cartItemCount) {
                    if (getMvpView() != null) {
                        getMvpView().onLoadCartItemCount(cartItemCount);
                    }
                }
            });
        }
    }
}
