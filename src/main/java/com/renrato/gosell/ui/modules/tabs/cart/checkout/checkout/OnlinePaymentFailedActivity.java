package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.CheckoutResultActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * An order whose online payment did not go through. The checkout fills mData
 * (PageConfirmationFragment.generateDataForOrderFailed: a failed header, then the order rows)
 * before opening this screen.
 */
public class OnlinePaymentFailedActivity extends CheckoutResultActivity {

    /**
     * Static, so the checkout can fill it before this screen starts. Every instance shares it, and
     * it holds whatever rows were last put in.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    @Override
    protected ArrayList<CheckoutListItemData> getRows() {
        return mData;
    }

    /**
     * The shown rows and their order come from mData as the checkout filled it; this class adds
     * only the title.
     */
    @Override
    protected int getTitleId() {
        return R.string.online_payment_failed_title;
    }
}
