/*
 * Subclasses supply the rows and the title resource; initView puts the title in the action bar and
 * draws the rows in a vertical list. The adapter gets no listener, so edit buttons that a row
 * shows do nothing when clicked. The action bar back button, the continue button and system back
 * all reach onBackPressed, which closes the screen with finishActivityWithAnimation.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;

/**
 * End of a checkout: lists the rows the checkout built (order items, delivery, contact, payment)
 * with the checkout's own row adapter, read-only, under a title; the button and back close it.
 */
public abstract class CheckoutResultActivity extends BaseActivity {

    /**
     * Rows to draw in this order; the list is copied before it reaches the adapter.
     */
    protected abstract ArrayList<CheckoutListItemData> getRows();

    protected abstract int getTitleId();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_checkout_result;
    }

    @Override
    protected void initView() {
        View rlActionBar = findViewById(R.id.activity_checkout_result_rl_action_bar);
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_checkout_result_action_bar);
        actionBar.setTitle(getString(getTitleId()));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        RecyclerView rvRows = findViewById(R.id.activity_checkout_result_rv_rows);
        rvRows.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a copy of the list, so changes to the adapter's list leave the
        // subclass's list as it was; the row objects themselves are shared.
        rvRows.setAdapter(new CheckoutListingAdapter(this, rvRows, getSupportFragmentManager(), new ArrayList<>(getRows())));

        TextView btnContinue = findViewById(R.id.activity_checkout_result_btn_continue);
        btnContinue.setBackgroundColor(colorPrimaryConfig);
        btnContinue.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finishActivityWithAnimation();
    }
}
