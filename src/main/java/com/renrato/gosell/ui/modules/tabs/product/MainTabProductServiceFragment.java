/*
 * Shows the shop's latest products or services in a two-column grid, loading pages of 20 as the
 * user scrolls and switching lists when the top tab changes. refreshData requests the user's
 * segments and page 0 together. Each loaded page passes through updateWholeSalePriceAndDiscount
 * before it reaches the adapter, and when segments arrive later the items already shown go through
 * it again. Paging state lives in mPage, mLoading and mHasMore, and showList ends every load.
 */
package com.renrato.gosell.ui.modules.tabs.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.segment.UserSegmentViewModel;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The products and services tab: the store's products or services (a tab picks which), newest
 * first, paged by scrolling, at the prices the user's segments give.
 */
public class MainTabProductServiceFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private TabLayout mTabLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private final DealProductAdapter mAdapter = new DealProductAdapter();
    private UserSegmentViewModel userSegmentViewModel;
    private int mPage;
    private boolean mLoading;
    private boolean mHasMore;

    public static MainTabProductServiceFragment newInstance() {
        return new MainTabProductServiceFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_product_service;
    }

    @Override
    protected void initView(View rootView) {
        mTabLayout = rootView.findViewById(R.id.fragment_main_tab_product_service_tabs);
        mRefreshLayout = rootView.findViewById(R.id.fragment_main_tab_product_service_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.fragment_main_tab_product_service_recycler_view);
        mTvEmpty = rootView.findViewById(R.id.fragment_main_tab_product_service_tv_empty);
        // The tabs are padded by the status bar height so they sit below it, and the strip takes
        // the shop's primary colour.
        mTabLayout.setPadding(0, AppUtils.getStatusBarHeightInPixel(getContext()), 0, 0);
        mTabLayout.setBackgroundColor(colorPrimaryConfig);
        // Tab order matters: loadPage treats position 1 as services and any other position as
        // products.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.main_tab_product));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.services));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs reloads the new list from page 0.
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab scrolls to the top instead of reloading.
                scrollToTop();
            }
        });
        mAdapter.setViewType(1);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The adapter's count is used because this fragment keeps no list of its own; with
                // 40 items, showing position 39 loads the next page.
                if (!mLoading && mHasMore && layoutManager != null
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    loadPage(mPage + 1);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        userSegmentViewModel = new ViewModelProvider(this).get(UserSegmentViewModel.class);
        // Segments can arrive after a page is already shown, so the current items are copied,
        // passed through the segment update again and set back; an event whose isHasBeenHandled is
        // true is skipped.
        userSegmentViewModel.liveDataSegment.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                List<GSProductModel> items = new ArrayList<>(mAdapter.getData());
                userSegmentViewModel.updateWholeSalePriceAndDiscount(items);
                mAdapter.setData(items);
            }
        });
        refreshData();
    }

    @Override
    public void refreshData() {
        if (mRecyclerView == null) return;
        // The segment request and page 0 run with no order between them, which is why the observer
        // above updates whatever is already shown when segments arrive.
        userSegmentViewModel.getUserSegments(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        loadPage(0);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) mRecyclerView.smoothScrollToPosition(0);
    }

    private void loadPage(int page) {
        mLoading = true;
        mRefreshLayout.setRefreshing(page == 0);
        // Shop id and language are read for every page, so a language change applies from the next
        // page loaded.
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        String lang = AppUtils.getUserChangedLang();
        // The selected tab is read when the request starts: position 1 fetches services, any other
        // position fetches products.
        Single<Response<List<GSProductModel>>> request = mTabLayout.getSelectedTabPosition() == 1
                ? GoSellApi.getGoSellService().getLatestServices(shopId, page, PAGE_SIZE, lang)
                : GoSellApi.getGoSellService().getLatestProducts(shopId, page, PAGE_SIZE, lang);
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        List<GSProductModel> items = response.body() != null ? response.body() : new ArrayList<>();
                        // Prices use whichever segments are loaded at this moment.
                        userSegmentViewModel.updateWholeSalePriceAndDiscount(items);
                        // Page 0 replaces the grid, and later pages are appended to it.
                        if (page == 0) {
                            mAdapter.setData(items);
                        } else {
                            mAdapter.addMoreData(items);
                        }
                        mPage = page;
                        // A page with fewer than 20 items marks the last page.
                        mHasMore = items.size() == PAGE_SIZE;
                        showList(R.string.no_products_found);
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed page 0 empties the grid so the error text shows. A failed later
                        // page keeps the items shown and leaves mPage unchanged, so the next
                        // scroll asks for that page again.
                        if (page == 0) mAdapter.clearData();
                        showList(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void showList(int emptyText) {
        mLoading = false;
        mRefreshLayout.setRefreshing(false);
        mTvEmpty.setText(emptyText);
        // The empty text shows only when the adapter holds nothing.
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
