/*
 * Hosts the cart fragment as a standalone screen. It reads the starting tab and an optional reward
 * code from the launching intent and passes them to a new MainTabCartFragment before adding it. On
 * resume it closes itself once checkout has set a shared static flag for a completed order.
 * Results from activities it started trigger a cart recount when they carry NEED_TO_REFRESH.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;

public class CartListingActivity extends BaseActivity {

    /**
     * Extra key a returning activity sets so that onActivityResult makes the fragment recount the
     * cart.
     */
    public static final String NEED_TO_REFRESH = "NEED_TO_REFRESH";

    @BindView(R.id.action_bar_home_root)
    RelativeLayout llRootView;
    private MainTabCartFragment cartFragment;
    private int selectedTab = MainTabCartFragment.TAB_PRODUCT;
    private String rewardCode = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        llRootView.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        // "From" defaults to TAB_PRODUCT when absent; setSelectedTab runs before the commit, so
        // the fragment's initViewPager opens on that tab.
        selectedTab = getIntent().getIntExtra("From", MainTabCartFragment.TAB_PRODUCT);
        rewardCode = getIntent().getStringExtra("RewardCode");
        cartFragment = MainTabCartFragment.newInstance();
        cartFragment.setSelectedTab(selectedTab, rewardCode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shopping_cart_container, cartFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the static list shared with the confirmation page each time this screen returns
        // to the front.
        PageConfirmationFragment.mData.clear();
        if (ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted) {
            // The flag is reset before finishing so the next cart screen opened is not closed as
            // well.
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if(data != null && data.hasExtra(NEED_TO_REFRESH)) {
            cartFragment.onRefresh();
        }
    }
}
