/*
 * Shows a shopper's loyalty point totals and their earned and redeemed point histories, fetched
 * through LoyaltyPointViewModel. initView wires the views, subscribes to the view model's LiveData
 * streams and then calls getData, which starts three independent requests whose results can arrive
 * in any order and each fill their own part of the screen. Only the summary request drives the
 * loading dialog. Pull-to-refresh reruns getData, and it is enabled only while the app bar is
 * fully expanded and the pager is not being dragged, which is tracked through currentAppBarOffset.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyEarningPointAdapter;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyPointPagerAdapter;
import com.renrato.gosell.ui.modules.loyalty_points.adapter.LoyaltyRedeemPointAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.List;

public class LoyaltyPointActivity extends BaseActivity {

    @BindView(R.id.actionBar)
    ActionBarBasic actionBarBasic;

    @BindView(R.id.vpPoints)
    ViewPager vpPoints;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.tvAvailablePoints)
    TextView tvAvailablePoints;

    @BindView(R.id.tvPendingPoints)
    TextView tvPendingPoints;

    @BindView(R.id.tvRedeemedPoints)
    TextView tvRedeemPoints;

    @BindView(R.id.rlvEarningPoints)
    RecyclerView rlvEarningPoints;

    @BindView(R.id.llEarningPointNoDataContainer)
    LinearLayout llEarningPointNoData;

    @BindView(R.id.rlvRedeemPoints)
    RecyclerView rlvRedeemPoints;

    @BindView(R.id.llRedeemPointNoDataContainer)
    LinearLayout llRedeemPointNoData;

    @BindView(R.id.srlRefreshData)
    SwipeRefreshLayout srlRefreshData;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Last vertical offset reported by appBarLayout, where 0 means fully expanded; the pager
     * listener reads it so that a finished page swipe does not enable refresh while the bar is
     * collapsed.
     */
    private int currentAppBarOffset;
    private LoyaltyPointViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws the system bar backgrounds itself and the status bar
        // is transparent, so the layout's own colour shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loyalty_points;
    }

    @Override
    protected void initView() {
        // The view model is scoped to this activity, so the same instance and its LiveData values
        // survive a configuration change.
        viewModel = new ViewModelProvider(this).get(LoyaltyPointViewModel.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The bar is transparent on this screen, so the back icon and the title are drawn black to
        // stay visible; SRC_ATOP tints only the icon's opaque pixels.
        actionBarBasic.setBackgroundColor(getResources().getColor(R.color.transparent));
        ImageView backIcon = (ImageView) actionBarBasic.findViewById(R.id.action_bar_basic_img_back);
        backIcon.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        actionBarBasic.setTitleColor(getResources().getColor(R.color.colorBlack));
        actionBarBasic.setTitle(getString(R.string.general_loyalty_point));

        // The adapters are attached before any observer is registered, because loadEarningPoints
        // and loadRedeemPoints only fill a list whose adapter already has the expected type.
        initViewPager();
        initRecyclerViewEarnedPoint();
        initRecyclerViewRedeemPoint();

        actionBarBasic.setBackBtnClicked(v -> {
            onBackPressed();
        });

        // Refresh starts disabled, and the offset listener below enables it once the app bar
        // reports that it is fully expanded.
        srlRefreshData.setOnRefreshListener(this::getData);
        srlRefreshData.setEnabled(false);

        // Any offset other than 0 means the bar is partly or fully collapsed, and in that state a
        // downward drag should expand the bar instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            currentAppBarOffset = verticalOffset;
            if (verticalOffset == 0) {
                srlRefreshData.setEnabled(true);
            } else {
                srlRefreshData.setEnabled(false);
            }
        });
        vpPoints.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags between pages, the refresh gesture is switched off so that
                // a diagonal swipe is not taken as pull-to-refresh; once the pager settles,
                // refresh follows the same app bar rule as above.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || currentAppBarOffset != 0) {
                    srlRefreshData.setEnabled(false);
                } else {
                    srlRefreshData.setEnabled(true);
                }
            }
        });

        // Only events not yet marked handled are acted on. A true value opens the dialog unless
        // the swipe spinner is already showing the refresh; false, or true while refreshing, hides
        // both the dialog and the spinner after 300 ms.
        viewModel.liveDataLoading.observe(this, (isLoadingEvent) -> {
            if (!isLoadingEvent.isHasBeenHandled()) {
                Boolean isLoading = isLoadingEvent.getContentIfNotHandled();
                if (isLoading && !srlRefreshData.isRefreshing()) {
                    showLoadingDialog();
                } else {
                    new Handler().postDelayed(() -> {
                        hideLoadingDialog();
                        srlRefreshData.setRefreshing(false);
                    }, 300);
                }
            }
        });

        // Reduces the summary list to three numbers. EARN and PENDING each replace their total, so
        // when several entries share an event the last one wins; SPEND and LOCKED are added
        // together into the redeemed figure, so SPEND 50 and LOCKED 20 show 70. Other events are
        // ignored, and a null or empty list shows all three totals as 0.
        viewModel.liveDataLoyaltyPointSummary.observe(this, (loyaltyPointList) -> {
            long availablePoint = 0;
            long pendingPoint = 0;
            long locked = 0;
            if (loyaltyPointList != null && loyaltyPointList.size() > 0) {
                for (LoyaltyPointValueModel loyaltyPointValueModel : loyaltyPointList) {
                    if ("EARN".equals(loyaltyPointValueModel.event)) {
                        availablePoint = loyaltyPointValueModel.value;
                    } else if ("PENDING".equals(loyaltyPointValueModel.event)) {
                        pendingPoint = loyaltyPointValueModel.value;
                    } else if ("SPEND".equals(loyaltyPointValueModel.event)) {
                        locked += loyaltyPointValueModel.value;
                    } else if ("LOCKED".equals(loyaltyPointValueModel.event)) {
                        locked += loyaltyPointValueModel.value;
                    }
                }
            }

            tvAvailablePoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, availablePoint));
            tvPendingPoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, pendingPoint));
            tvRedeemPoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, locked));
        });

        // A null list, which the view model posts for a failed request, and an empty list both
        // show the no-data container instead of the list.
        viewModel.liveDataEarnedPointsList.observe(this, earnedPointsList -> {
            if (earnedPointsList != null && earnedPointsList.size() > 0) {
                llEarningPointNoData.setVisibility(View.GONE);
                rlvEarningPoints.setVisibility(View.VISIBLE);
                loadEarningPoints(earnedPointsList);
            } else {
                llEarningPointNoData.setVisibility(View.VISIBLE);
                rlvEarningPoints.setVisibility(View.GONE);
            }
        });

        // Same rule as the earned list: a null or empty list shows the no-data container.
        viewModel.liveDataRedeemedPoints.observe(this, redeemedPoints -> {
            if (redeemedPoints != null && redeemedPoints.size() > 0) {
                llRedeemPointNoData.setVisibility(View.GONE);
                rlvRedeemPoints.setVisibility(View.VISIBLE);
                loadRedeemPoints(redeemedPoints);
            } else {
                llRedeemPointNoData.setVisibility(View.VISIBLE);
                rlvRedeemPoints.setVisibility(View.GONE);
            }
        });

        // Initial load; the swipe refresh listener calls the same method later.
        getData();

    }

    /**
     * Reads the shop id from the theme config and the buyer id from the cached user on every call,
     * then sends three independent requests with that pair; their responses update the summary,
     * earned and redeemed LiveData separately.
     */
    private void getData() {
        viewModel.getLoyaltyPointSummary(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), String.valueOf(AppUtils.getGoSellUserCache().getId()));
        viewModel.getEarnedPointDetails(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                String.valueOf(AppUtils.getGoSellUserCache().getId()));
        viewModel.getRedeemPointDetails(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                String.valueOf(AppUtils.getGoSellUserCache().getId()));
    }

    private void initRecyclerViewEarnedPoint() {
        // The null check makes the setup run once per view, so a second call neither replaces the
        // adapter nor stacks a second 16 dp spacing decoration.
        if (rlvEarningPoints.getAdapter() == null) {
            LoyaltyEarningPointAdapter earningPointAdapter = new LoyaltyEarningPointAdapter();
            rlvEarningPoints.setAdapter(earningPointAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rlvEarningPoints.setLayoutManager(linearLayoutManager);
            // setHasFixedSize lets the list skip measuring itself again when its contents change.
            rlvEarningPoints.setHasFixedSize(true);
            rlvEarningPoints.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(16, this), false));
        }
    }

    /**
     * Mirrors initRecyclerViewEarnedPoint, for the redeemed list.
     */
    private void initRecyclerViewRedeemPoint() {
        if (rlvRedeemPoints.getAdapter() == null) {
            LoyaltyRedeemPointAdapter redeemPointAdapter = new LoyaltyRedeemPointAdapter();
            rlvRedeemPoints.setAdapter(redeemPointAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rlvRedeemPoints.setLayoutManager(linearLayoutManager);
            rlvRedeemPoints.setHasFixedSize(true);
            rlvRedeemPoints.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(16, this), false));
        }
    }

    private void loadEarningPoints(List<LoyaltyEarningPointModel> loyaltyEarningPointDetails) {
        // The type check skips the update if no earning adapter is attached; otherwise the
        // adapter's data is replaced and every row is redrawn.
        if (rlvEarningPoints.getAdapter() instanceof LoyaltyEarningPointAdapter) {
            ((LoyaltyEarningPointAdapter) rlvEarningPoints.getAdapter()).setData(loyaltyEarningPointDetails);
            rlvEarningPoints.getAdapter().notifyDataSetChanged();
        }
    }

    private void loadRedeemPoints(List<LoyaltyRedeemPointModel> loyaltyRedeemPointDetails) {
        // Same replace-and-redraw as loadEarningPoints, for redeemed points.
        if (rlvRedeemPoints.getAdapter() instanceof LoyaltyRedeemPointAdapter) {
            ((LoyaltyRedeemPointAdapter) rlvRedeemPoints.getAdapter()).setData(loyaltyRedeemPointDetails);
            rlvRedeemPoints.getAdapter().notifyDataSetChanged();
        }
    }

    private void initViewPager() {
        LoyaltyPointPagerAdapter pagerAdapter = new LoyaltyPointPagerAdapter();

        // The pager adapter is given this activity as its context before it is attached.
        pagerAdapter.setContext(this);
        vpPoints.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them; pages are spaced 16 dp apart.
        vpPoints.setOffscreenPageLimit(2);
        vpPoints.setPageMargin(AppUtils.dpToPixel(16, this));
        // Builds the tabs from the pager adapter's pages and keeps tab selection and page position
        // in sync.
        tabLayout.setupWithViewPager(vpPoints);
    }
}
