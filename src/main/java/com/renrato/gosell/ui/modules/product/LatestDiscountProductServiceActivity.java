/*
 * Shows a two-column grid of items fetched page by page for the store. An intent extra chooses the
 * item kind and is read both for the title and for the service call. initView wires the action
 * bar, pull to refresh and a scroll listener that asks for the next page at the end of the list,
 * then loads page 0. loadPage disposes any request still running before it starts a new one, so a
 * refresh supersedes an in-flight next-page load. onPageDone ends every load, whether it succeeded
 * or failed.
 */
package com.renrato.gosell.ui.modules.product;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * A two-column grid of the store's latest products, discounted products or latest services
 * (extra PRODUCT_SERVICE_VIEW_TYPE: LATEST_PRODUCTS, DISCOUNT_PRODUCTS or LATEST_SERVICES), in
 * pages of PAGE_SIZE loaded as the list scrolls to its end, with pull to refresh. A tap opens the
 * item detail. Subclasses list other items through getScreenTitle and requestPage.
 */
public class LatestDiscountProductServiceActivity extends BaseActivity {
    /**
     * A page with exactly this many items means more may follow.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private DealProductAdapter adapter;
    /**
     * Index of the last page loaded successfully; a scroll load asks for page + 1.
     */
    private int page;
    private boolean loading;
    /**
     * Starts true so the first scroll can load more; each successful response sets it again.
     */
    private boolean hasMore = true;
    /**
     * The request in flight, kept so that a newer load or onDestroy can dispose of it.
     */
    private Disposable pendingPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initView() {
        View actionBarContainer = findViewById(R.id.product_list_action_bar_container);
        actionBarContainer.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        actionBarContainer.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.product_list_action_bar);
        actionBar.setTitle(getScreenTitle());
        actionBar.setBackBtnClicked(v -> onBackPressed());

        tvEmpty = findViewById(R.id.product_list_tv_empty);
        refreshLayout = findViewById(R.id.product_list_refresh);
        // A refresh reloads page 0, which replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> loadPage(0));
        RecyclerView recyclerView = findViewById(R.id.product_list_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DealProductAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The loading and hasMore checks sit here rather than in loadPage, so a refresh
                // can start even while another load is running.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(page + 1);
                }
            }
        });
        loadPage(0);
    }

    /**
     * A missing or unknown type falls back to latest products. Subclasses override this together
     * with requestPage.
     */
    protected String getScreenTitle() {
        String type = getIntent().getStringExtra(Constants.IntentKey.PRODUCT_SERVICE_TYPE);
        if ("DISCOUNT_PRODUCTS".equals(type)) return getString(R.string.discount_products);
        if ("LATEST_SERVICES".equals(type)) return getString(R.string.latest_services);
        return getString(R.string.latest_products);
    }

    /**
     * Uses the same fallback as the title, so any other type requests latest products and the
     * title always matches the data.
     */
    protected Single<Response<List<GSProductModel>>> requestPage(long storeId, int page, int size) {
        String type = getIntent().getStringExtra(Constants.IntentKey.PRODUCT_SERVICE_TYPE);
        String langKey = AppUtils.getUserChangedLang();
        if ("DISCOUNT_PRODUCTS".equals(type)) {
            return GoSellApi.getGoSellService().getDiscountProducts(storeId, page, size, langKey);
        }
        if ("LATEST_SERVICES".equals(type)) {
            return GoSellApi.getGoSellService().getLatestServices(storeId, page, size, langKey);
        }
        return GoSellApi.getGoSellService().getLatestProducts(storeId, page, size, langKey);
    }

    /**
     * Page 0 replaces the list, later pages append to it; a short page is the last one.
     */
    private void loadPage(int newPage) {
        loading = true;
        refreshLayout.setRefreshing(true);
        // Disposing the previous subscription means its callback never runs, so a stale page
        // cannot land after a newer request.
        if (pendingPage != null) pendingPage.dispose();
        pendingPage = requestPage(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), newPage, PAGE_SIZE)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    // An unsuccessful response or a missing body becomes an empty page, which sets
                    // hasMore to false and, on page 0, empties the grid.
                    List<GSProductModel> items = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                    // page advances only here, so after an error the next scroll requests the same
                    // page number again.
                    page = newPage;
                    // Example: 20 items keep hasMore true, while 12 or 0 stop scroll loads until a
                    // refresh.
                    hasMore = items.size() == PAGE_SIZE;
                    if (newPage == 0) {
                        adapter.setData(items);
                    } else {
                        adapter.addMoreData(items);
                    }
                    onPageDone();
                }, e -> onPageDone());
    }

    private void onPageDone() {
        loading = false;
        refreshLayout.setRefreshing(false);
        // Depends on the adapter's total count, so the empty text shows only when no items are
        // loaded at all.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Disposal stops a late response from touching views after the activity is destroyed.
        if (pendingPage != null) pendingPage.dispose();
        super.onDestroy();
    }
}
