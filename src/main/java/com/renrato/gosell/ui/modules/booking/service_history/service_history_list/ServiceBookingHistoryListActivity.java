/*
 * Shows the shop's service bookings in a RecyclerView, asking the GoSell service for them
 * PAGE_SIZE at a time. initView requests the first page, and a scroll listener asks for the next
 * one whenever the last row comes into view. loadNextPage is guarded by mIsLoading and
 * mIsLastPage, and every answer or error ends in onPageLoaded, which clears the loading flag,
 * refreshes the adapter and toggles the empty text. mBookings is the adapter's only data and grows
 * page by page. Tapping a row opens the order detail screen with that booking's id.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingListModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The user's service bookings, newest first, loaded a page at a time as the list scrolls to its
 * end; a booking opens in the order detail screen.
 */
public class ServiceBookingHistoryListActivity extends BaseActivity {

    /**
     * A page shorter than this ends the list: pages of 20, 20 and then 7 rows mean three requests
     * and no fourth.
     */
    private static final int PAGE_SIZE = 20;

    private final List<ServiceBookingListModel> mBookings = new ArrayList<>();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private RecyclerView mRvBookings;
    private TextView mTvEmpty;
    /**
     * Page index sent to the server, starting at 0; it advances only in onData, after a page has
     * arrived.
     */
    private int mNextPage = 0;
    /**
     * Set while a request is in flight, so the many onScrolled calls during one scroll don't
     * request the same page twice.
     */
    private boolean mIsLoading;
    /**
     * Once true, loadNextPage returns at once for the rest of this screen's life.
     */
    private boolean mIsLastPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_row_list;
    }

    @Override
    protected void initView() {
        View rlActionBar = findViewById(R.id.rlActionBar);
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.my_bookings));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        mTvEmpty = findViewById(R.id.tvOrderListEmpty);
        mRvBookings = findViewById(R.id.rvOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBookings.setLayoutManager(layoutManager);
        mRvBookings.setAdapter(new BookingAdapter());
        mRvBookings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step; with 20 rows loaded, reaching position 19 (size − 1)
                // asks for page 1, and the guards in loadNextPage drop the repeated calls.
                if (layoutManager.findLastVisibleItemPosition() >= mBookings.size() - 1) {
                    loadNextPage();
                }
            }
        });
        // Loads page 0 as soon as the views exist; this is the only request not driven by
        // scrolling.
        loadNextPage();
    }

    private void loadNextPage() {
        if (mIsLoading || mIsLastPage) {
            return;
        }
        mIsLoading = true;
        // Kept in a local so the callback sets mNextPage from the page it actually asked for.
        int page = mNextPage;
        // Only the first page shows the blocking dialog; later pages load behind the visible list.
        if (page == 0) {
            showLoadingDialog();
        }
        mDisposable.add(GoSellApi.getGoSellService()
                .getServiceBookingList(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), PAGE_SIZE, page)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<List<ServiceBookingListModel>>>() {
                    @Override
                    public void onData(Response<List<ServiceBookingListModel>> response) {
                        // A null body counts as an empty page, which also ends paging because 0 is
                        // less than PAGE_SIZE.
                        List<ServiceBookingListModel> list = response.body() == null ? new ArrayList<>() : response.body();
                        mBookings.addAll(list);
                        mIsLastPage = list.size() < PAGE_SIZE;
                        mNextPage = page + 1;
                        onPageLoaded();
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed page ends paging until the screen is opened again.
                        mIsLastPage = true;
                        // If no page had loaded before the error, the empty text is shown.
                        onPageLoaded();
                    }
                }));
    }

    /**
     * hideLoadingDialog runs after every page, including pages that never showed the dialog.
     */
    private void onPageLoaded() {
        mIsLoading = false;
        hideLoadingDialog();
        // The whole list is rebound, because new rows are only appended to mBookings and no range
        // is tracked.
        mRvBookings.getAdapter().notifyDataSetChanged();
        mTvEmpty.setVisibility(mBookings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openBooking(ServiceBookingListModel booking) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", String.valueOf(booking.getId()));
        Intent intent = new Intent(this, OrderHistoryDetailActivity.class);
        intent.putExtra("OrderInfo", bundle);
        openOtherActivityWithAnimation(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so no callback reaches the views after the activity is gone.
        mDisposable.clear();
        super.onDestroy();
    }

    private class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ServiceBookingListModel booking = mBookings.get(position);
            // The order number is the fallback title, used when the booking has no items.
            String title = getString(R.string.order_number, String.valueOf(booking.getId()));
            if (booking.getOrderItems() != null && !booking.getOrderItems().isEmpty()) {
                title = booking.getOrderItems().get(0).getName();
                if (booking.getOrderItems().size() > 1) {
                    // Three items with the first named "Haircut" give the title "Haircut +2".
                    title += " +" + (booking.getOrderItems().size() - 1);
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowTitle)).setText(title);
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowStatus)).setText(booking.getStatus() + "  "
                    + DateHelper.formatBookingDate(booking.getCreatedDate(), getString(R.string.general_simple_date_format)));
            ((TextView) holder.itemView.findViewById(R.id.tvOrderRowValue)).setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, booking.getTotalPrice()));
            // The booking is captured on each bind, so a recycled row opens the booking it
            // currently shows.
            holder.itemView.setOnClickListener(v -> openBooking(booking));
        }

        @Override
        public int getItemCount() {
            return mBookings.size();
        }
    }
}
