/*
 * Reads the partner code, date range and filter from the intent, then pages orders from the REST
 * service PAGE_SIZE at a time into mOrders, which backs the inner adapter. loadNextPage runs once
 * at start and again whenever the scroll listener reaches the last row. mIsLoading blocks
 * overlapping requests, and mIsLastPage stops paging after a short page or any failure. Every
 * response ends in onPageLoaded, which clears the loading flag, refreshes the list and toggles the
 * empty text. Requests are held in mDisposable and cleared in onDestroy.
 */
package com.renrato.gosell.ui.modules.partner.orders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.PartnerFilterOrderBottomSheet;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrderModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrdersInfoModel;
import com.renrato.gosell.ui.modules.partner.order_detail.PartnerOrderDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The partner's drop-ship orders for the range and filter chosen on the partner screen (extras
 * PARTNER_CODE, FROM_DATE, TO_DATE in server format, PARTNER_ORDER_FILTER_PARAMS), a page at a time
 * as the list scrolls; an order opens PartnerOrderDetailActivity.
 */
public class PartnerOrdersActivity extends BaseActivity {

    /**
     * Sent with every request; a reply with fewer orders than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Grows by appending each page in order; rows are never removed while the screen is open.
     */
    private final List<PartnerOrderModel> mOrders = new ArrayList<>();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private RecyclerView mRvOrders;
    private TextView mTvEmpty;
    private String mPartnerCode;
    private String mFromDate;
    private String mToDate;
    /**
     * Null when the extra is absent, in which case all three filter values are sent as null.
     */
    private PartnerFilterOrderBottomSheet.PartnerOrderFilterParams mFilterParams;
    /**
     * Zero-based index of the next page to request; it advances only after a successful page.
     */
    private int mNextPage = 0;
    private boolean mIsLoading;
    private boolean mIsLastPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_row_list;
    }

    @Override
    protected void initView() {
        mPartnerCode = getIntent().getStringExtra("PARTNER_CODE");
        mFromDate = getIntent().getStringExtra("FROM_DATE");
        mToDate = getIntent().getStringExtra("TO_DATE");
        mFilterParams = getIntent().getParcelableExtra("PARTNER_ORDER_FILTER_PARAMS");

        View rlActionBar = findViewById(R.id.rlActionBar);
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.partner_orders));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        mTvEmpty = findViewById(R.id.tvOrderListEmpty);
        mRvOrders = findViewById(R.id.rvOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvOrders.setLayoutManager(layoutManager);
        mRvOrders.setAdapter(new OrderAdapter());
        mRvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll at the end of the list, and the guards in loadNextPage
                // turn the repeats into no-ops. With an empty list the bound is -1, so the check
                // passes.
                if (layoutManager.findLastVisibleItemPosition() >= mOrders.size() - 1) {
                    loadNextPage();
                }
            }
        });
        // Page 0 is requested directly, because with no rows there is nothing to scroll.
        loadNextPage();
    }

    /**
     * Empty strings become null, so an unset filter and a missing one are sent alike.
     */
    private static String filter(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    private void loadNextPage() {
        // Stops a second request while one is in flight, and stops all requests once the end is
        // reached or a page has failed.
        if (mIsLoading || mIsLastPage) {
            return;
        }
        mIsLoading = true;
        // Captured in a local so the callback advances from the page it actually requested.
        int page = mNextPage;
        // Only the first page shows the blocking dialog; later pages load quietly under the list.
        if (page == 0) {
            showLoadingDialog();
        }
        mDisposable.add(GoSellApi.getGoSellService()
                .getPartnerOrders(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), mPartnerCode, mFromDate, mToDate,
                        mFilterParams == null ? null : filter(mFilterParams.paymentStatus),
                        mFilterParams == null ? null : filter(mFilterParams.deliveryStatus),
                        mFilterParams == null ? null : filter(mFilterParams.approvalStatus),
                        page, PAGE_SIZE)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerOrdersInfoModel>>() {
                    @Override
                    public void onData(Response<PartnerOrdersInfoModel> response) {
                        // A missing body or a missing order list counts as an empty page, which
                        // also ends paging. Example: a page of 20 keeps paging, while 7 or 0 ends
                        // it.
                        List<PartnerOrderModel> list = response.body() == null || response.body().getOrders() == null
                                ? new ArrayList<>() : response.body().getOrders();
                        mOrders.addAll(list);
                        mIsLastPage = list.size() < PAGE_SIZE;
                        mNextPage = page + 1;
                        onPageLoaded();
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed page ends paging until the screen is opened again.
                        mIsLastPage = true;
                        // Still runs onPageLoaded, so the dialog closes and the empty text
                        // reflects the orders loaded before the failure.
                        onPageLoaded();
                    }
                }));
    }

    private void onPageLoaded() {
        mIsLoading = false;
        hideLoadingDialog();
        // Redraws every row because a whole page is appended at once.
        mRvOrders.getAdapter().notifyDataSetChanged();
        mTvEmpty.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Any status other than APPROVED or REJECTED, null included, is shown as pending.
     */
    private String approvalText(String approveStatus) {
        if ("APPROVED".equals(approveStatus)) {
            return getString(R.string.partner_order_approved);
        } else if ("REJECTED".equals(approveStatus)) {
            return getString(R.string.partner_order_rejected);
        }
        return getString(R.string.partner_order_pending);
    }

    @Override
    protected void onDestroy() {
        // Clearing drops pending requests, so no callback updates views after the activity is
        // gone.
        mDisposable.clear();
        super.onDestroy();
    }

    /**
     * Reads mOrders directly, so it shows whatever the activity has appended once it is notified.
     */
    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous holder is enough because views are looked up by id at each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PartnerOrderModel order = mOrders.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowTitle)).setText(getString(R.string.order_number, String.valueOf(order.getBcOrderId())));
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowStatus)).setText(approvalText(order.getApproveStatus()));
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowValue)).setText(getString(R.string.partner_order_commission,
                    BCNumberFormat.formatPriceWithCurrencySymbol(true, order.getCommissionAmount())));
            // The order is captured at each bind, so a recycled row's listener opens the item
            // bound to it last.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(PartnerOrdersActivity.this, PartnerOrderDetailActivity.class);
                // The whole order is serialized with Gson as a JSON string under the key
                // OrderInfo.
                intent.putExtra("OrderInfo", new Gson().toJson(order));
                openOtherActivityWithAnimation(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mOrders.size();
        }
    }
}
