/*
 * Shows why a quick-checkout buy link was rejected. It reads a JSON error from the
 * "BUY_LINK_QUICK_CHECKOUT_ERROR" extra, parses it with Gson into a BuyLinkCheckoutErrorModel, and
 * renders the coupon, a coupon error message and the per-item errors. initView sets up the action
 * bar and the list before rendering, because showErrorItems fills the list only when a
 * BuyLinkItemAdapter is already attached. The Home button and Back both close the screen with an
 * animation.
 */
package com.renrato.gosell.ui.modules.tabs.cart.buy_link;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.buy_link.BuyLinkCheckoutErrorModel;
import com.renrato.gosell.ui.general.model.buy_link.BuyLinkItemErrorModel;
import com.renrato.gosell.ui.modules.tabs.cart.buy_link.adapter.BuyLinkItemAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.ListDividerItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

public class BuyLinkActivity extends BaseActivity {
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.actionBar)
    ActionBarBasic actionBar;
    @BindView(R.id.rlvItems)
    RecyclerView rlvItems;
    @BindView(R.id.llDiscountContainer)
    LinearLayout llDiscountContainer;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvCouponError)
    TextView tvCouponError;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_buy_link;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the action bar below it, and both bars
        // take the configured primary color.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setTitle(getString(R.string.buy_link_is_invalid));
        // INVISIBLE hides the back button but keeps its space, so the title does not shift.
        actionBar.setVisibleBackBtn(View.INVISIBLE);

        // Must run before renderData, or showErrorItems finds no adapter and shows nothing.
        initRecyclerView();

        tvHome.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                finishActivityWithAnimation();
            }
        });

        String errorJson = getIntent().getStringExtra("BUY_LINK_QUICK_CHECKOUT_ERROR");
        Gson gson = new Gson();
        // Gson returns null for a null string, which happens when the extra is absent; renderData
        // then changes nothing.
        renderData(gson.fromJson(errorJson, BuyLinkCheckoutErrorModel.class));
    }

    private void renderData(BuyLinkCheckoutErrorModel buyLinkCheckoutErrorModel) {
        if (buyLinkCheckoutErrorModel != null) {
            // The coupon error appears only when all three hold: the message is non-empty, params
            // exist, and the coupon is non-empty.
            if (!StringUtils.isEmpty(buyLinkCheckoutErrorModel.getMessage()) && buyLinkCheckoutErrorModel.getParams() != null && !StringUtils.isEmpty(buyLinkCheckoutErrorModel.getParams().getCoupon())) {
                tvCouponError.setVisibility(View.VISIBLE);
                // A message containing "error.coupon" anywhere is replaced by the localized
                // invalid-coupon text; any other message is shown as received.
                if (buyLinkCheckoutErrorModel.getMessage().contains("error.coupon")) {
                    tvCouponError.setText(getString(R.string.coupon_code_invalid));
                } else {
                    tvCouponError.setText(buyLinkCheckoutErrorModel.getMessage());
                }
            }
            // When params is null, the discount row and the item list keep their layout defaults.
            if (buyLinkCheckoutErrorModel.getParams() != null) {
                if (!StringUtils.isEmpty(buyLinkCheckoutErrorModel.getParams().getCoupon())) {
                    llDiscountContainer.setVisibility(View.VISIBLE);
                    tvCoupon.setText(buyLinkCheckoutErrorModel.getParams().getCoupon());
                } else {
                    // GONE removes the row's space as well as hiding it.
                    llDiscountContainer.setVisibility(View.GONE);
                }
                showErrorItems(buyLinkCheckoutErrorModel.getParams().getItemErrors());
            }
        }
    }

    private void showErrorItems(List<BuyLinkItemErrorModel> items) {
        // The instanceof check skips the update when no BuyLinkItemAdapter is attached. items is
        // passed on as it is, even if null.
        if (rlvItems.getAdapter() instanceof BuyLinkItemAdapter) {
            BuyLinkItemAdapter adapter = (BuyLinkItemAdapter) rlvItems.getAdapter();
            adapter.setItems(items);
            // Redraws the whole list, since the adapter's items were replaced all at once.
            rlvItems.getAdapter().notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rlvItems.setLayoutManager(linearLayoutManager);
        BuyLinkItemAdapter buyLinkItemAdapter = new BuyLinkItemAdapter();
        rlvItems.setAdapter(buyLinkItemAdapter);
        rlvItems.addItemDecoration(new ListDividerItemDecoration(BuyLinkActivity.this, R.drawable.item_choose_folder_line_divider_taxonomy));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen the same way the Home button does.
        finishActivityWithAnimation();
    }

}
