/*
 * Loads the user's notifications page by page into mItems, which the inner adapter reads directly,
 * and keeps the tab badge in step with the server's unread count. refreshData is the single entry
 * point for reloading: it runs on creation, on pull-to-refresh and on three EventBus events, and
 * it either clears the screen for a guest or reloads page 0 and the unread count. Reaching the
 * last row asks for the next page when mLoading and mHasMore allow it. Every load, success or
 * failure, ends in showList. Marking an item read updates it locally, redraws its row and fetches
 * the count again.
 */
package com.renrato.gosell.ui.modules.tabs.notification;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.UpdateNotificationEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The notification tab: the user's notifications, newest first and paged by scrolling, unread
 * ones in bold. Tapping one marks it read. The unread count is kept under
 * Constants.PrefKey.NOTIFICATION_COUNT and shown on the tab's badge. A guest is asked to log in.
 */
public class MainTabNotificationFragment extends BaseFragment {

    /**
     * A page that comes back with exactly 20 items tells the fragment that more pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private View mBtnLogin;
    /**
     * Shared by the fragment and the inner adapter; it is cleared for a guest or after a
     * successful page 0, and extended by later pages.
     */
    private final List<NotificationModel> mItems = new ArrayList<>();
    private final NotificationAdapter mAdapter = new NotificationAdapter();
    /**
     * The index of the last page that loaded; the next scroll load asks for mPage + 1.
     */
    private int mPage;
    /**
     * Set while a request is in flight so that scrolling does not start a second load.
     */
    private boolean mLoading;
    /**
     * True when the last page came back full.
     */
    private boolean mHasMore;

    public static MainTabNotificationFragment newInstance() {
        return new MainTabNotificationFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_notification;
    }

    @Override
    protected void initView(View rootView) {
        // The header takes the shop's primary colour and is padded by the status bar height so its
        // content sits below the status bar.
        rootView.findViewById(R.id.fragment_main_tab_notification_header).setBackgroundColor(colorPrimaryConfig);
        rootView.findViewById(R.id.fragment_main_tab_notification_header)
                .setPadding(0, AppUtils.getStatusBarHeightInPixel(getContext()), 0, 0);
        mRefreshLayout = rootView.findViewById(R.id.fragment_main_tab_notification_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.fragment_main_tab_notification_recycler_view);
        mTvEmpty = rootView.findViewById(R.id.fragment_main_tab_notification_tv_empty);
        mBtnLogin = rootView.findViewById(R.id.fragment_main_tab_notification_btn_login);
        // Login is handed to MainActivity; under any other activity the button does nothing.
        mBtnLogin.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).handleRequestLoginBeecowAccount();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items, reaching position 19 loads page mPage + 1 only once,
                // because mLoading blocks repeats until showList clears it.
                if (!mLoading && mHasMore && layoutManager != null
                        && layoutManager.findLastVisibleItemPosition() == mItems.size() - 1) {
                    loadPage(mPage + 1);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        // EventBus throws when a subscriber registers twice; onDestroyView unregisters, so a
        // rebuilt view can register again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        refreshData();
    }

    @Override
    public void onDestroyView() {
        // Stops the three events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
        // A call that comes before initView has found the views does nothing.
        if (mRecyclerView == null) return;
        boolean logged = AppUtils.getGoSellUserCache().isLogged();
        mBtnLogin.setVisibility(logged ? View.GONE : View.VISIBLE);
        // A guest sees the login text, no items and a zero badge, and no request is made.
        if (!logged) {
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            mTvEmpty.setText(R.string.notification_login_required);
            mTvEmpty.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(false);
            showUnreadNumber(0);
            return;
        }
        // Page 0 replaces the list, and the unread count is fetched alongside it in a separate
        // request.
        loadPage(0);
        loadUnreadNumber();
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Asks the server how many notifications are unread and shows it on the tab's badge.
     */
    public void loadUnreadNumber() {
        // No count is requested for a guest; refreshData has already set it to 0.
        if (!AppUtils.getGoSellUserCache().isLogged()) return;
        GoSellApi.getMarketService().getNotificationBell()
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<Integer>>() {
                    @Override
                    public void onData(Response<Integer> response) {
                        // An empty body counts as 0; a failed request leaves the badge as it was.
                        showUnreadNumber(response.body() != null ? response.body() : 0);
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    private void showUnreadNumber(int count) {
        // The count is stored before the badge update, so it is kept even when the host is not
        // MainActivity.
        GoSellCacheHelper.getMarketCache().putInt(Constants.PrefKey.NOTIFICATION_COUNT, count);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNotificationBadge(count);
        }
    }

    private void loadPage(int page) {
        mLoading = true;
        // The spinner shows only for page 0; later pages load without it.
        mRefreshLayout.setRefreshing(page == 0);
        GoSellApi.getMarketService().getNotifications(page, PAGE_SIZE)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<NotificationModel>>>() {
                    @Override
                    public void onData(Response<List<NotificationModel>> response) {
                        // An empty body is treated as an empty page, which also ends paging.
                        List<NotificationModel> items = response.body() != null ? response.body() : new ArrayList<>();
                        // Old items are cleared only after page 0 succeeds, so they stay on screen
                        // while a refresh is loading.
                        if (page == 0) mItems.clear();
                        mItems.addAll(items);
                        mPage = page;
                        // Example: a page of 20 items keeps mHasMore true, while a page of 7 sets
                        // it false and stops further scroll loads.
                        mHasMore = items.size() == PAGE_SIZE;
                        showList(R.string.notification_empty);
                    }

                    @Override
                    public void onError(RestError error) {
                        // On failure mPage and mHasMore keep their values, so a later scroll asks
                        // for the same page again.
                        showList(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void showList(int emptyText) {
        mLoading = false;
        // mLoading is cleared before the view check, so the flag is reset even when the method
        // returns early.
        if (mRecyclerView == null) return;
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setText(emptyText);
        // The text is set on every load but shown only when no items remain, so an error with
        // items on screen shows no message.
        mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void markRead(NotificationModel item, int position) {
        // No request is made for an item that is already read.
        if (item.isRead()) return;
        GoSellApi.getMarketService().markOneAsRead(item.getId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        // The row changes only after the server accepts, at the adapter position
                        // read when it was tapped.
                        item.setRead(true);
                        mAdapter.notifyItemChanged(position);
                        // The badge count is fetched from the server again instead of being
                        // decreased locally.
                        loadUnreadNumber();
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    /**
     * Each of the three events reruns refreshData on the main thread, which also handles switching
     * between the guest and logged-in states.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotificationEvent(UpdateNotificationEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        refreshData();
    }

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            NotificationModel item = mItems.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.tvTitle.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            holder.tvContent.setText(item.getContent());
            // For a value shaped yyyy-MM-ddTHH:mm:ss, the 'T' becomes a space and the first 16
            // characters keep the date, hours and minutes; a missing value shows as empty, and a
            // shorter value is shown unchanged.
            String date = item.getCreatedDate() != null ? item.getCreatedDate().replace('T', ' ') : "";
            holder.tvDate.setText(date.length() > 16 ? date.substring(0, 16) : date);
            holder.vUnread.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
            // The position is read at tap time rather than captured at bind time, because rows can
            // move after binding.
            holder.itemView.setOnClickListener(v -> markRead(item, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvContent;
            final TextView tvDate;
            final View vUnread;

            Holder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.item_main_tab_notification_tv_title);
                tvContent = itemView.findViewById(R.id.item_main_tab_notification_tv_content);
                tvDate = itemView.findViewById(R.id.item_main_tab_notification_tv_date);
                vUnread = itemView.findViewById(R.id.item_main_tab_notification_v_unread);
            }
        }
    }
}
