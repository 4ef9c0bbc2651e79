/*
 * Shows a shop's products in a paged two-column grid or a list, with a filter bar for picking a
 * menu item and a price sort. When the menu chooser is shown, initView first resolves the store
 * menu id (from the cache or the seller-menu request), loads the menu items into the filter bar
 * and then calls loadNewData; when it is hidden, it loads straight away. loadNewData asks the
 * presenter for page 0, the presenter answers through onGetHomeProductDataSuccess, and the scroll
 * listener asks for further pages. mCurMenuItem, mPriceSortType, pageIndex and mTotalCount are
 * shared by the loaders and the callbacks, so pageIndex must be set before a request to decide
 * whether its result replaces or extends the list. EventBus events trigger reloads, close the
 * filter and resize its menu list.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.BaseEvent;
import com.renrato.gosell.ui.general.event.UpdateBottomViewHeightEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.ReloadDataEvent;
import com.renrato.gosell.ui.modules.product.MenuCollectionProductActivity;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.segment.UserSegmentViewModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.shop_menus_provider.ShopMenusProvider;
import com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar.HomeProductFilterBar;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Acts as the presenter's view, as the filter bar's listener and as the pull-to-refresh listener,
 * so most public methods here are callbacks rather than entry points.
 */
public class TabModulesProductsFragment extends BaseFragment implements TabModulesProductsView, HomeProductFilterBar.EventListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.fragment_tab_home_products_filter_bar)
    HomeProductFilterBar mFilterBar;
    @BindView(R.id.fragment_tab_product_v_cover_filter_bar)
    View vCoverFilterBar;
    @BindView(R.id.fragment_tab_home_products_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_tab_home_products_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_tab_product_bottom_navigation_cover)
    View mBottomCover;
    @BindView(R.id.fragment_tab_home_products_rl_empty_container)
    RelativeLayout mRlEmpty;

    private DealProductAdapter mAdapter;
    private TabModulesProductsPresenterImp mPresenter;
    /**
     * Rebuilt by initFilterBar on each menu load, with menuItemAll always at position 0 followed
     * by the loaded items.
     */
    private List<CollapsibleMenuItem> mMenuItemList = new ArrayList<>();

    /**
     * The filter sent with every product request; it stays null until it is set by the default
     * item, by a menu load or by a filter change.
     */
    private CollapsibleMenuItem mCurMenuItem;
    private String mPriceSortType;

    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based page of the last request; 0 means the result replaces the adapter data, and any
     * higher value means it is appended.
     */
    private int pageIndex = 0;
    /**
     * Total record count reported by the server, compared with the adapter's item count to decide
     * whether more pages exist.
     */
    private int mTotalCount = 0;
    private GSMobileThemeConfigModel themeConfigModel;
    private CollapsibleMenuItem menuItemAll;
    /**
     * Set by newInstance before the view exists and copied into mCurMenuItem in initView as the
     * first selection.
     */
    private CollapsibleMenuItem defaultMenuItem;
    private UserSegmentViewModel userSegmentViewModel;
    /**
     * Read once in initView and again in onRefresh, so setHideFilterMenu must be called before the
     * view is created to choose the initial path.
     */
    private boolean hideFilterMenu = false;
    /**
     * Lets the first loadNewData call be skipped when the host is MenuCollectionProductActivity.
     */
    private boolean firstStartFromProductActivity = true;


    public TabModulesProductsFragment() {
    }

    /**
     * Because the subscription is sticky, a pending event is delivered during register at the top
     * of initView, before mPresenter exists; loadNewData then returns early, and inside
     * MenuCollectionProductActivity this call also uses up the first-start skip.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadDataEvent event) {
        refreshData();
    }


    public static TabModulesProductsFragment newInstance(final CollapsibleMenuItem defaultMenuItem) {
        final TabModulesProductsFragment fragment = new TabModulesProductsFragment();
        fragment.defaultMenuItem = defaultMenuItem;
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_home_products;
    }


    @Override
    protected void initView(View v) {
        // The guard matters because initView runs again whenever the view is recreated, and
        // EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        mRefreshLayout.setOnRefreshListener(this);
        this.initRecyclerView();

        this.themeConfigModel = GoSellApplication.getInstance().getMobileThemeConfigs();

        // The "All" entry has a name but no id; initFilterBar relies on that null id to keep it
        // selected.
        menuItemAll = new CollapsibleMenuItem();
        menuItemAll.setName(getString(R.string.market_sub_menu_item_all));

        if (defaultMenuItem != null) {
            mCurMenuItem = defaultMenuItem;
        }

        mPresenter = new TabModulesProductsPresenterImp(new TabModulesProductsInteractorImp());
        mPresenter.attachView(this);

        mFilterBar.setEventListener(this);

        userSegmentViewModel = new ViewModelProvider(this).get(UserSegmentViewModel.class);

        // The hidden-menu path skips the menu lookup and loads products at once; the other path
        // reaches loadNewData only after the menus have loaded.
        if (hideFilterMenu) {
            mFilterBar.hideMenuChooserView();
            loadNewData();
        } else {
            mFilterBar.showMenuChooserView();
            if (themeConfigModel != null) {
                getSellerMenus(themeConfigModel.getShopId());
            }
        }

        initObserver();
    }

    private void initObserver() {
        // When user segments arrive, the current adapter items are copied into a new list,
        // re-priced and set back; events already marked handled are skipped.
        userSegmentViewModel.liveDataSegment.observe(this, event -> {
            if(!event.isHasBeenHandled() && mAdapter!=null){
                List<GSProductModel> gProductModels = new ArrayList<>(mAdapter.getData());
                userSegmentViewModel.updateWholeSalePriceAndDiscount(gProductModels);
                mAdapter.setData(gProductModels);
            }
        });
    }

    /**
     * A cached STORE_MENU_ID avoids the network call. Otherwise the menu named "Top Menu" supplies
     * the id, which is stored in the application and in the cache. If no menu has that name,
     * initFilterBar is never reached and no products load by this path; each matching menu calls
     * initFilterBar once.
     */
    private void getSellerMenus(long shopId) {
        if(GoSellCacheHelper.getGoSellCache().isCachedOnSP("STORE_MENU_ID")){
            long id = GoSellCacheHelper.getGoSellCache().getLong("STORE_MENU_ID");
            GoSellApplication.getInstance().setStoreMenuId(id);
            initFilterBar();
        } else {
            GoSellApi.getGoSellService().getSellerMenus(shopId).compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<SellerMenuModel>>>() {
                        @Override
                        public void onSuccess(Response<List<SellerMenuModel>> response) {
                            try {
                                if (response != null && response.isSuccessful()) {
                                    if (response.body() != null) {
                                        List<SellerMenuModel> sellerMenus = response.body();
                                        if (sellerMenus.size() > 0) {
                                            for (SellerMenuModel menu : sellerMenus) {
                                                if ("Top Menu".equals(menu.getName())) {
                                                    GoSellApplication.getInstance().setStoreMenuId(menu.getId());
                                                    GoSellCacheHelper.getGoSellCache().putLong("STORE_MENU_ID", menu.getId());
                                                    initFilterBar();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e.toString());
                            // Only the error path stops the refresh spinner here; a successful
                            // response leaves that to the product callbacks.
                            onHideLoadingProgress();
                        }
                    });
        }
    }

    /**
     * The current selection survives a reload only if one of the loaded items contains it or if
     * its id is null, as with "All". For example, a selected "Shoes" item missing from the new
     * list falls back to "All". If nothing loaded, the list holds only "All" and that item is
     * forced as the selection. The filter bar is then updated and page 0 is loaded.
     */
    private void initFilterBar() {
        ShopMenusProvider.loadProductMenuItems(GoSellApplication.getInstance().getStoreMenuId(),
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), new ShopMenusProvider.LoadDataListener<CollapsibleMenuItem>() {
                    @Override
                    public void onSuccess(List<CollapsibleMenuItem> objects) {
                        mMenuItemList.clear();
                        mMenuItemList.add(menuItemAll);

                        boolean hasCurrSelectedMenu = false;
                        if (objects != null && mCurMenuItem != null) {
                            for (CollapsibleMenuItem item : objects) {
                                if (item.isContent(mCurMenuItem)) {
                                    hasCurrSelectedMenu = true;
                                    break;
                                }
                            }
                        }

                        if (mCurMenuItem == null) {
                            mCurMenuItem = mMenuItemList.get(0);
                        } else if (!hasCurrSelectedMenu && mCurMenuItem.getId() != null) {
                            mCurMenuItem = mMenuItemList.get(0);
                        }

                        if (objects != null) {
                            mMenuItemList.addAll(objects);
                        }

                        if (mMenuItemList.size() == 1) {
                            mCurMenuItem = menuItemAll;
                        }

                        mFilterBar.updateMenuItemList(mMenuItemList, mCurMenuItem);
                        loadNewData();
                    }

                    @Override
                    public void onError() {
                        onHideLoadingProgress();
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The hidden-menu path simply reloads. The other path resets the provider's menu items and
        // reruns the menu lookup, which ends in loadNewData; the cached STORE_MENU_ID is not
        // cleared, so the same menu id is reused.
        if (hideFilterMenu) {
            loadNewData();
        } else {
            ShopMenusProvider.resetProductMenuItems();
            if (themeConfigModel != null) {
                getSellerMenus(themeConfigModel.getShopId());
            }
        }
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new DealProductAdapter();
        // view type 1 = grid, 0 = list
        mAdapter.setViewType(1);
        mRecyclerView.setAdapter(mAdapter);

        mFilterBar.btnGridClicked();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipping while the presenter is loading stops one scroll gesture from firing
                // several requests for the same next page.
                if (mPresenter == null || mPresenter.isLoading()) return;
                int itemCount = mAdapter.getItemCount();
                int lastVisiblesItemPosition;
                // The cast follows the adapter's view type, which onButtonGridClicked and
                // onButtonListClicked keep in step with the layout manager they install.
                if (mAdapter.getViewType() == 1) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                    Objects.requireNonNull(gridLayoutManager);
                    lastVisiblesItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    Objects.requireNonNull(linearLayoutManager);
                    lastVisiblesItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
                // With 20 items shown and mTotalCount at 45, reaching position 19 raises pageIndex
                // to 1 and requests page 1. After a third page brings the count to 45, no more
                // requests are made.
                if (lastVisiblesItemPosition == itemCount - 1 && itemCount < mTotalCount) {
                    pageIndex++;
                    if (mPresenter != null) {
                        mPresenter.getHomeProductData(themeConfigModel.getShopId(), mCurMenuItem, mPriceSortType, pageIndex, PAGE_SIZE);
                    }
                }
            }
        });
    }

    @Override
    public void loadNewData() {
        // Inside MenuCollectionProductActivity the first call returns without loading; later calls
        // load normally.
        if (getActivity() instanceof MenuCollectionProductActivity) {
            if (firstStartFromProductActivity) {
                firstStartFromProductActivity = false;
                return;
            }
        }
        if (themeConfigModel == null || mPresenter == null) {
            return;
        }
        // Resetting to 0 makes the success callback replace the data and lets
        // onShowLoadingProgress show the spinner.
        pageIndex = 0;
        // Segments are fetched again on every reload; their result reaches the adapter through the
        // liveDataSegment observer.
        userSegmentViewModel.getUserSegments(themeConfigModel.getShopId());
        mPresenter.getHomeProductData(themeConfigModel.getShopId(), mCurMenuItem, mPriceSortType, pageIndex, PAGE_SIZE);

        // Collection details are requested only for an item with an empty name, using that item's
        // collection id.
        if (mCurMenuItem != null && StringUtils.isEmpty(mCurMenuItem.getName())) {
            mPresenter.getCollectionDetail(mCurMenuItem.getCollectionId());
        }
    }

    @Override
    public void refreshData() {
        loadNewData();
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter and unregisters from EventBus before the views go away, which
        // balances the registration in initView.
        mPresenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onGetHomeProductDataSuccess(List<GSProductModel> gsProductModelList, int totalCount) {
        // The total is stored before anything else so that the scroll listener's next check uses
        // the new value.
        this.mTotalCount = totalCount;
        // Only the first page can show the empty container; a later page is appended without that
        // check.
        if (pageIndex == 0) {
            if (gsProductModelList == null || gsProductModelList.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.VISIBLE);
            } else {
                mRlEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                userSegmentViewModel.updateWholeSalePriceAndDiscount(gsProductModelList);
                mAdapter.setData(gsProductModelList);
            }
        } else {
            userSegmentViewModel.updateWholeSalePriceAndDiscount(gsProductModelList);
            mAdapter.addMoreData(gsProductModelList);
        }
        onHideLoadingProgress();
    }

    @Override
    public void onGetHomeProductDataError(RestError error) {
        // Any failed request hides the list, including a failed next page after earlier pages
        // loaded.
        mRecyclerView.setVisibility(View.GONE);
        mRlEmpty.setVisibility(View.VISIBLE);

        onHideLoadingProgress();
    }

    @Override
    public void onUpdateCollectionTitle(String title) {
        if (getActivity() instanceof MenuCollectionProductActivity) {
            ((MenuCollectionProductActivity) getActivity()).updateActionBarTitle(title);
        }
    }

    @Override
    public void onShowLoadingProgress() {
        // The spinner appears only for first-page loads; paging requests show none.
        if (pageIndex == 0) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onHideLoadingProgress() {
        // The spinner is switched off 500 ms later, and only if it is currently spinning.
        if (mRefreshLayout.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 500);
        }
    }

    @Override
    public void onFilterChanged(CollapsibleMenuItem menuItemSelected, String priceSortType) {

        // A null selection changes mCurMenuItem only when no item is set yet, so a sort-only
        // change that passes null keeps the current filter.
        if(mCurMenuItem == null || menuItemSelected != null)
            mCurMenuItem = menuItemSelected;

        mPriceSortType = priceSortType;
        loadNewData();

        if (getActivity() instanceof MenuCollectionProductActivity) {
            if (mCurMenuItem != null)
                ((MenuCollectionProductActivity) getActivity()).updateActionBarTitle(mCurMenuItem.getName());
        }
    }

    @Override
    public void onShowDisconnection() {

    }

    @Override
    public void onHideDisconnection() {

    }

    @Override
    public void onShowPageUrl(CollapsibleMenuItem menuItemPage) {
        if (menuItemPage != null && getActivity() != null) {

            String dataValue = menuItemPage.getUsablePageId();
            String name = menuItemPage.getName();

            GoSellActionRedirectCenter.getInstance(getActivity()).clickWithDestination(name, "PAGE", dataValue);
        }
    }

    @Override
    public void onShowBlog(CollapsibleMenuItem menuItemPage) {
        if (menuItemPage != null && getActivity() != null) {
            // The target is the theme engine base URL plus "/blog/" and the item's data value;
            // onShowArticle builds its URL the same way with "/article/".
            String dataValue = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/blog/" + menuItemPage.getDataValue();
            String name = menuItemPage.getName();
            GoSellActionRedirectCenter.getInstance(getActivity()).clickWithDestination(name, "BLOG", dataValue);
        }
    }

    @Override
    public void onShowArticle(CollapsibleMenuItem menuItemPage) {
        if (menuItemPage != null && getActivity() != null) {
            String dataValue = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/article/" + menuItemPage.getDataValue();
            String name = menuItemPage.getName();
            GoSellActionRedirectCenter.getInstance(getActivity()).clickWithDestination(name, "ARTICLE", dataValue);
        }
    }

    @Override
    public void onShowLinkExternal(CollapsibleMenuItem menuItemPage) {
        // A link equal to the theme engine base, or to the base with one extra character such as a
        // trailing slash, switches MainActivity to tab 0. Any other link opens with ACTION_VIEW,
        // and if no app can handle it the ActivityNotFoundException is logged. Empty or null data
        // values are ignored.
        if (menuItemPage.getDataValue() != null && menuItemPage.getDataValue().length() > 0) {

            String url = menuItemPage.getDataValue();
            String chaidoThemeUrl = GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl();

            if (chaidoThemeUrl.length() > 0 && url.startsWith(chaidoThemeUrl) && url.length() <= chaidoThemeUrl.length() + 1) {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).moveToTab(0);
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(menuItemPage.getDataValue())));
                } catch (ActivityNotFoundException e) {
                    LogUtils.e(e.toString());
                }
            }
        }
    }

    /**
     * The filter bar returns the item it actually selected; a null result leaves the filter
     * unchanged and loads nothing.
     */
    public void selectMenuItem(CollapsibleMenuItem menuItem) {
        final CollapsibleMenuItem selectedMenu = mFilterBar.setSelectedMenuItem(menuItem);
        if (selectedMenu != null) {
            mCurMenuItem = selectedMenu;
            loadNewData();
        }
    }

    @Override
    public void onButtonGridClicked() {
        mAdapter.setViewType(1);
        // A new layout manager and a fresh adapter assignment are needed so that the RecyclerView
        // lays out the items again as a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onFilterShowed() {
        // Only a MainActivity host takes part: its bottom navigation cover is swapped for this
        // fragment's cover and other subscribers are told through a FILTER_SHOWED event.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).hideBottomNavigationCover();
            mBottomCover.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new BaseEvent("FILTER_SHOWED"));
        }
    }

    @Override
    public void onFilterClosed() {
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).showBottomNavigationCover();
            mBottomCover.setVisibility(View.GONE);
            EventBus.getDefault().post(new BaseEvent("FILTER_HIDED"));
        }
    }

    @Override
    public void onButtonListClicked() {
        mAdapter.setViewType(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * With no thread mode given, this runs on the thread that posts the event, and it reacts only
     * to the CLOSE_FILTER target name.
     */
    @Subscribe
    public void closeFilter(BaseEvent baseEvent) {
        String event = baseEvent.getTargetName();
        if("CLOSE_FILTER".equals(event)) {
           mFilterBar.hideFilter();
        }
    }

    @Subscribe
    public void updateMaxHeightForRlvMenus(UpdateBottomViewHeightEvent updateBottomViewHeightEvent) {
        int bottomViewHeight = updateBottomViewHeightEvent.getBottomViewHeight();
        mFilterBar.setMaxHeightForRlvMenus(bottomViewHeight);
    }

    /**
     * Must be called before the view is created to affect the initial load path in initView.
     */
    public void setHideFilterMenu(boolean hideFilterMenu) {
        this.hideFilterMenu = hideFilterMenu;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventReceived(LogoutEvent logoutEvent) {
        // Products are reloaded only for logouts whose post destination is "ProfileUtils".
        if(logoutEvent.getPostDestination().equals("ProfileUtils")){
            loadNewData();
        }
    }
}
