/*
 * Builds a home tab screen in initView. It styles the action bar and search box, wires their taps
 * to the search activity or to MainActivity tabs, and attaches a TabModulesProductsFragment as a
 * child. Refresh and scroll-to-top requests from the host are passed on to that child, and they do
 * nothing until initView has created or found it.
 */
package com.renrato.gosell.ui.modules.tabs.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.event.ToggleFullScreenEvent;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.TabModulesProductsFragment;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.SearchBoxView;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The home tab used when the store has no theme-engine page: the shop's action bar, a search box
 * (tapping it opens the search screen, its bell the notification tab, its avatar the Me tab) and
 * the store's products with the menu filter (TabModulesProductsFragment).
 */
public class MainTabHomeFragment extends BaseFragment {

    /**
     * The market a screen lists; notifications name it in their "categoryType".
     */
    public enum MarketType {
        PRODUCT, DEAL
    }

    /**
     * The kind of category a category screen shows.
     */
    public enum CategoryType {
        PRODUCT
    }

    /**
     * The Bundle key under which newInstance stores the market type.
     */
    private static final String ARG_MARKET_TYPE = "ARG_MARKET_TYPE";

    private TabModulesProductsFragment mProductsFragment;

    public static MainTabHomeFragment newInstance(MarketType marketType) {
        MainTabHomeFragment fragment = new MainTabHomeFragment();
        Bundle args = new Bundle();
        // Stored as Serializable, which Java enums are, so the value survives fragment recreation
        // along with the arguments bundle.
        args.putSerializable(ARG_MARKET_TYPE, marketType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_home;
    }

    @Override
    protected void initView(View rootView) {
        HomeActionBar actionBar = rootView.findViewById(R.id.fragment_main_tab_home_action_bar);
        actionBar.setActivity(mActivity);
        actionBar.setupHeightWithStatusBar();
        // Falls back to the app name when the shop name is null.
        actionBar.setTitle(GoSellApplication.getInstance().getGoSellShopName() != null
                ? GoSellApplication.getInstance().getGoSellShopName() : getString(R.string.app_name));
        actionBar.applyShopThemeMobileConfigs();
        actionBar.setOnSearchButtonClick(v -> openSearch());

        SearchBoxView searchBox = rootView.findViewById(R.id.fragment_main_tab_home_search_box);
        searchBox.setBackgroundColor(colorPrimaryConfig);
        searchBox.enableProfileButton();
        // Requests the avatar through getFullUrl(128) and passes null when the cached user has no
        // avatar.
        searchBox.loadProfileAvatar(AppUtils.getGoSellUserCache().getAvatar() != null
                ? AppUtils.getGoSellUserCache().getAvatar().getFullUrl(128) : null);
        searchBox.setOnProfileIconClickListener(v -> moveToTab(MainActivity.TAB_ME_INDEX));
        searchBox.setOnMenuIconClickListener(v -> moveToTab(MainActivity.TAB_NOTIFICATION_INDEX));
        GoSellSearchBar searchBar = searchBox.findViewById(R.id.search_box_beecow_search_bar);
        searchBar.setInputSearchClickListener(v -> openSearch());

        // First looks for a child that the fragment manager restored, for example after a
        // configuration change, so a second products fragment is not stacked on the first. A new
        // one is created and committed only when none is found.
        mProductsFragment = (TabModulesProductsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_main_tab_home_container);
        if (mProductsFragment == null) {
            mProductsFragment = TabModulesProductsFragment.newInstance(null);
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_main_tab_home_container, mProductsFragment).commit();
        }
    }

    private void openSearch() {
        // mActivity may be null once the fragment is detached; in that case the tap does nothing.
        if (mActivity != null) {
            mActivity.openOtherActivityWithAnimation(new Intent(mActivity, CombineSearchActivity.class));
        }
    }

    private void moveToTab(int tabIndex) {
        // Tab switching works only when the host is MainActivity; in any other host the tap is
        // ignored.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).moveToTab(tabIndex);
        }
    }

    @Override
    public void refreshData() {
        // The child is null until initView has run, so an early refresh is dropped rather than
        // queued.
        if (mProductsFragment != null) mProductsFragment.refreshData();
    }

    @Override
    public void scrollToTop() {
        if (mProductsFragment != null) mProductsFragment.scrollToTop();
    }

    /**
     * Asks MainActivity to leave the full screen a playing video entered.
     */
    public void exitVideoFullScreen() {
        // Delivered through the default EventBus, so only a registered subscriber receives it;
        // nothing happens if none is registered.
        EventBus.getDefault().post(new ToggleFullScreenEvent(false));
    }
}
