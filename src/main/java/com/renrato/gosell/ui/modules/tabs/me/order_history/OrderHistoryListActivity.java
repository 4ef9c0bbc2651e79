/*
 * Builds the order history screen: five OrderHistoryFragment pages, one per order status, sit in a
 * view pager whose tabs are linked to it and styled with the shop's primary color. initView fixes
 * the order of setup: data first, then the action bar, then the pager that uses the data, then the
 * tab layout that needs the pager's tabs. Selecting a tab or swiping a page keeps the two in step.
 * Tab text switches between a semibold primary-colored style and a regular gray one. A result for
 * request code 1014 with RESULT_OK calls loadMainData.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindDimen;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.OrderStatus;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.view.OrderHistoryFragment;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrderHistoryListActivity extends BaseActivity {

    /**
     * Gap between pager pages in pixels, read from the dimension resource at binding time.
     */
    @BindDimen(R.dimen.default_margin_viewpager)
    int mDefaultMarginViewPager;

    ///////////////////////////////////
    // VIEW
    /////////////////////////////////
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.ab_order_history_list)
    ActionBarBasic mActionBar;
    @BindView(R.id.activity_order_history_list_vp_pages)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.activity_order_history_list_tl_titles)
    ShopProfileTabLayout mTabLayout;

    /**
     * Parallel lists: the fragment at index i is titled by the string at the same index, so
     * entries must be added to both together.
     */
    private List<Fragment> mFragmentList;
    private List<String> mPageTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_history_list;
    }

    @Override
    protected void initView() {
        // initViewPager reads mFragmentList and mPageTitles, and setupCustomTabLayout needs the
        // tabs that setupWithViewPager creates, so this order cannot be swapped.
        initData();
        initActionBar();
        initViewPager();
        initTabLayout();
    }

    private void initData() {
        //Init data
        mFragmentList = new ArrayList<>();
        mPageTitles = new ArrayList<>();
        //Init fragment
        OrderHistoryFragment myOrderFragment;
        //Setup fragment
        // to be confirmed fragment
        myOrderFragment = new OrderHistoryFragment();
        // Page order here is the tab order: ordered, waiting, shipping, shipped, cancelled; tab 0
        // is the one styled as selected at start.
        myOrderFragment.setOrderHistoryType(OrderStatus.ORDERED);
        mFragmentList.add(myOrderFragment);
        mPageTitles.add(getString(R.string.filter_to_be_confirmed));
        // waiting fragment
        myOrderFragment = new OrderHistoryFragment();
        myOrderFragment.setOrderHistoryType(OrderStatus.WAITING);
        mFragmentList.add(myOrderFragment);
        mPageTitles.add(getString(R.string.filter_waiting));
        // shipping fragment
        myOrderFragment = new OrderHistoryFragment();
        myOrderFragment.setOrderHistoryType(OrderStatus.SHIPPING);
        mFragmentList.add(myOrderFragment);
        mPageTitles.add(getString(R.string.filter_shipping));
        // shipped fragment
        myOrderFragment = new OrderHistoryFragment();
        myOrderFragment.setOrderHistoryType(OrderStatus.SHIPPED);
        mFragmentList.add(myOrderFragment);
        mPageTitles.add(getString(R.string.filter_shipped));
        // canceled fragment
        myOrderFragment = new OrderHistoryFragment();
        myOrderFragment.setOrderHistoryType(OrderStatus.CANCELLED);
        mFragmentList.add(myOrderFragment);
        mPageTitles.add(getString(R.string.filter_cancelled));
    }

    private void initViewPager() {
        // Setup view pager
        mViewPager.setEnableSwipe(true);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        adapter.setPageTitles(mPageTitles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count, five here, keeps every fragment alive off screen
        // instead of recreating it when the user returns.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setPageMargin(mDefaultMarginViewPager);
        //Setup tab layout
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Pads the bar's top by the status bar height so its content sits below the status bar, colors
     * it from the theme configs and wires the back button to onBackPressed.
     */
    private void initActionBar() {
        // Set actionBar padding for the status bar
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        // Set actionBar title
        mActionBar.setTitle(AppUtils.getString(R.string.fragment_general_more_settings_tv_products_ordered));

        // Set actionBar back button listener
        mActionBar.setBackBtnClicked(view -> onBackPressed());
    }

    private void initTabLayout() {
        // Set some styles for TabLayout
        mTabLayout.setSelectedTabIndicatorColor(colorPrimaryConfig);
        // Unselected tabs get gray text and the selected one the primary color; the custom views
        // set later carry their own colors, which the listener below updates.
        mTabLayout.setTabTextColors(Color.parseColor("#4A4A4A"), colorPrimaryConfig);
        mTabLayout.postInvalidate();


        // Add a listener to ViewPager for detecting the changing of Page
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // Add a listener to TabLayout for detecting the changing of Tab
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager; the page-change listener added above handles the
                // reverse, so swiping to a page selects its tab.
                mViewPager.setCurrentItem(tab.getPosition());
                //Set style when select tab
                TextView tabTextView = (TextView) tab.getCustomView();
                // getCustomView is null unless setupCustomTabLayout has set one, so the cast and
                // the styling are guarded.
                if (tabTextView != null) {
                    tabTextView.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                    // set text color
                    tabTextView.setTextColor(colorPrimaryConfig);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Set style when un-select tab
                TextView tabTextView = (TextView) tab.getCustomView();
                // Mirrors onTabSelected: the tab being left goes back to regular weight and gray
                // text.
                if (tabTextView != null) {
                    tabTextView.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                    // set text color
                    tabTextView.setTextColor(Color.parseColor("#4A4A4A"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setupCustomTabLayout();
    }

    /**
     * Replaces each tab's content with a TextView carrying the adapter's page title, because the
     * listener styles tabs through their custom views.
     */
    private void setupCustomTabLayout() {
        //Set custom layout for Tab layout
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView tv = new TextView(this);
            // Tab 0 starts in the selected style to match the pager opening on page 0; the other
            // tabs start regular and gray.
            if (i == 0) {
                tv.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                tv.setTextColor(colorPrimaryConfig);
            } else {
                tv.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                tv.setTextColor(Color.parseColor("#4A4A4A"));
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setAllCaps(false);
            if (mViewPager.getAdapter() != null) {
                tv.setText(mViewPager.getAdapter().getPageTitle(i));
            }
            tv.setGravity(Gravity.CENTER);
            // getTabAt returns null for an out-of-range index; this check guards against that
            // before requireNonNull.
            if (mTabLayout.getTabAt(i) != null) {
                Objects.requireNonNull(mTabLayout.getTabAt(i)).setCustomView(tv);
            }
        }
        // GRAVITY_FILL spreads the tabs across the available width.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1014 with RESULT_OK calls loadMainData; every result still reaches the
        // superclass afterwards.
        if (requestCode == 1014
                && resultCode == RESULT_OK) {
            loadMainData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        // After the superclass applies the shop theme, the action bar takes the primary color too.
        super.applyShopThemeMobileConfigs();
        mActionBar.setBackgroundColor(colorPrimaryConfig);
    }
}
