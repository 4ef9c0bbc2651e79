package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutResultActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;

import java.util.ArrayList;

/**
 * The placed order(s). The checkout fills mData (PageConfirmationFragment.
 * generateDataForOrderCompleted) and purchaseResult (the server's confirm reply) before opening
 * this screen.
 */
public class OrderCompletedActivity extends CheckoutResultActivity {

    /**
     * Static: filled before this screen opens. The list object stays the same; only its contents
     * change.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();
    public static ConfirmOrderCompletedResponseModel purchaseResult;

    @Override
    protected void initView() {
        super.initView();
        // the order is placed: the cart drops the points and coupon used for it
        ShoppingCartInteractorImp.getInstance().resetShoppingCard();
    }

    @Override
    protected ArrayList<CheckoutListItemData> getRows() {
        // Returns the shared static list itself, so a later change to mData changes these rows
        // too.
        return mData;
    }

    @Override
    protected int getTitleId() {
        return R.string.order_completed_title;
    }
}
