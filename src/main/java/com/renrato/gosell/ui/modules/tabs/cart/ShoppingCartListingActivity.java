/*
 * Hosts ProductShoppingCartFragment and passes it optional buy-now branch, item and variation ids
 * taken from intent extras. On each resume it clears PageConfirmationFragment's static data. It
 * closes itself when ShoppingCartCheckoutActivity's static flag reports a completed order. After a
 * guest login, or a result from another screen, it reloads or refreshes the fragment's cart.
 * loginFromGuestShoppingCart is set from outside through its setter and used once in onResume.
 */
package com.renrato.gosell.ui.modules.tabs.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartFragment;
import com.renrato.gosell.utils.AppUtils;

public class ShoppingCartListingActivity extends BaseActivity {
    /**
     * Intent extra keys for the buy-now shortcut ids, read as longs that default to -1 when
     * absent.
     */
    public static final String BUY_NOW_BRANCH_ID = "BUY_NOW_BRANCH_ID";
    public static final String BUY_NOW_ITEM_ID = "BUY_NOW_ITEM_ID";
    public static final String BUY_NOW_VARIATION_MODEL_ID = "BUY_NOW_VARIATION_MODEL_ID";

    /**
     * Only the presence of this key in a result intent is checked, not its value.
     */
    public static final String NEED_TO_REFRESH = "NEED_TO_REFRESH";

    @BindView(R.id.action_bar_home_root)
    RelativeLayout rlRootView;

    private ProductShoppingCartFragment cartFragment;
    /**
     * One-shot flag: when set, the next onResume reloads the cart and then resets it.
     */
    private boolean loginFromGuestShoppingCart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_listing;
    }

    @Override
    protected void initView() {
        /*
         * Shortcut to Buy Now
         * */
        long buyNowBranchId = -1;
        long buyNowItemId = -1;
        long buyNowVariationModelId = -1;
        // With no extras bundle at all, all three ids stay -1 and are passed to the fragment
        // unchanged.
        if (getIntent().getExtras() != null) {
            buyNowBranchId = getIntent().getExtras().getLong(BUY_NOW_BRANCH_ID, -1);
            buyNowItemId = getIntent().getExtras().getLong(BUY_NOW_ITEM_ID, -1);
            buyNowVariationModelId = getIntent().getExtras().getLong(BUY_NOW_VARIATION_MODEL_ID, -1);
        }
        cartFragment = ProductShoppingCartFragment.newInstance(buyNowBranchId, buyNowItemId, buyNowVariationModelId);
        // replace leaves this fragment as the only one in shopping_cart_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.shopping_cart_container, cartFragment).commit();

        // Top padding equal to the status bar height pushes the action bar's content below the
        // status bar.
        rlRootView.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlRootView.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so confirmation data from an earlier checkout does not carry over.
        PageConfirmationFragment.mData.clear();
        // The flag is static and shared across instances. Resetting it before finishing stops
        // later cart screens from closing as soon as they appear.
        if (ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted) {
            /*
             * Reset state and close this Activity
             * */
            ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = false;
            finish();
        }

        // The flag is cleared before reloading, so one login causes one reload.
        if (loginFromGuestShoppingCart) {
            loginFromGuestShoppingCart = false;
            cartFragment.loadMyShoppingCart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including one that carries NEED_TO_REFRESH.
        if (resultCode != Activity.RESULT_OK) return;
        // For request code 1035, a logged-in user gets a cart reload, while a user who is not
        // logged in gets the fragment's empty layout.
        if (requestCode == 1035 && data != null) {
            if (AppUtils.getGoSellUserCache().isLogged()) cartFragment.loadMyShoppingCart();
            else cartFragment.getEmptyLayout().setVisibility(View.VISIBLE);
        }
        // This check does not depend on the request code, so a 1035 result that carries
        // NEED_TO_REFRESH both reloads and refreshes.
        if (data != null && data.hasExtra(NEED_TO_REFRESH)) {
            cartFragment.refreshData();
        }
    }

    public boolean isLoginFromGuestShoppingCart() {
        return loginFromGuestShoppingCart;
    }

    public void setLoginFromGuestShoppingCart(boolean loginFromGuestShoppingCart) {
        this.loginFromGuestShoppingCart = loginFromGuestShoppingCart;
    }

}
