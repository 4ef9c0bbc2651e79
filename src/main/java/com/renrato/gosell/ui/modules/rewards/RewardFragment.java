/*
 * Shows one list of rewards, active or past, chosen by the RewardType set when the fragment is
 * created. It observes the matching list in the RewardViewModel shared with its host activity. On
 * each update it fills the adapter and shows one of three states: the list, an empty message, or a
 * no-internet view. Pull-to-refresh and the no-internet retry both ask the host RewardActivity to
 * fetch again, and the new data returns through the same observer.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.RewardModel;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.RewardType;
import com.renrato.gosell.ui.modules.rewards.adapter.RewardAdapter;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;

import java.util.List;
import java.util.Objects;

public class RewardFragment extends BaseFragment {
    private RewardAdapter rewardAdapter;
    private RewardViewModel viewModel;

    @BindView(R.id.fragment_reward_ll_recycler_view_container)
    LinearLayout llRecyclerViewContainer;
    @BindView(R.id.fragment_reward_widget_no_internet)
    NoInternetConnectionView noInternetWidget;
    @BindView(R.id.fragment_reward_rlv_rewards)
    RecyclerView rlvRewards;
    @BindView(R.id.fragment_reward_rl_no_order)
    RelativeLayout rlNoOrder;
    @BindView(R.id.tvNoRewards)
    TextView tvNoRewards;
    @BindView(R.id.fragment_reward_pb_loading_more)
    ProgressBar pbLoadingMore;
    @BindView(R.id.fragment_reward_rfl_refresh)
    SwipeRefreshLayout rflRefresh;
    /**
     * Used when neither the factory nor the arguments have set a type.
     */
    private RewardType rewardType = RewardType.ACTIVE_REWARD;
    private static final String ARG_REWARD_TYPE = "arg_reward_type";

    /**
     * The type is kept in the fragment arguments, so a fragment recreated by the system keeps it.
     */
    public static RewardFragment getFragment(RewardType rewardType){
        RewardFragment fragment = new RewardFragment();
        // Also set on the instance, so the type is correct before initView reads the arguments.
        fragment.rewardType = rewardType;
        Bundle args = new Bundle();
        args.putSerializable(ARG_REWARD_TYPE, rewardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() { return R.layout.fragment_reward; }

    @Override
    protected void initView(View view) {
        // requireNonNull throws if the fragment is not attached. The activity scope means this
        // fragment sees the host's fetch results.
        viewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(RewardViewModel.class);

        // The arguments take priority over the field, which covers a fragment recreated without
        // going through getFragment.
        Bundle args = getArguments();
        if (args != null && args.getSerializable(ARG_REWARD_TYPE) != null)
            rewardType = (RewardType) args.getSerializable(ARG_REWARD_TYPE);

        // The adapter must exist before observing, because LiveData can deliver its current value
        // as soon as the lifecycle is active, and loadRewards uses rewardAdapter.
        initRecyclerView();
        initRetryListenerForNoConnection();
        initSwipeDownToRefresh();

        // Each fragment observes only the list for its own type, tied to the fragment's lifecycle.
        if(rewardType == RewardType.ACTIVE_REWARD)
            viewModel.getLiveDataActiveRewards().observe(this, rewards -> {
                loadRewards(rewards);
            });
        else
            viewModel.getLiveDataPastRewards().observe(this, rewards -> {
                loadRewards(rewards);
            });
    }

    /**
     * Picks the state from the data. A null list while offline shows the no-internet view. A
     * non-empty list shows the list. Everything else shows the empty message: an empty list, or a
     * null list while online or with no context. For example, an empty list received offline still
     * shows the empty message.
     */
    private void loadRewards(List<RewardModel> rewards) {
        rewardAdapter.setRewards(rewards);
        rewardAdapter.notifyDataSetChanged();

        if (rewards == null && getContext() != null && !AppUtils.isNetworkAvailable(getContext())) {
            // No Internet connection case
            showErrorNetwork();
        } else if (rewards != null && rewards.size() != 0) {
            showRewardsRecyclerView();
        } else {
            showEmptyCase();
        }

        // Runs in every branch, so the spinner stops however the reload was started.
        rflRefresh.setRefreshing(false);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rlvRewards.setLayoutManager(linearLayoutManager);

        // The adapter receives the fragment's type; setRewards fills it later from the observer.
        rewardAdapter = new RewardAdapter(rewardType);
        rlvRewards.setAdapter(rewardAdapter);

        // 6 dp is converted to pixels for the current screen before being used as the gap between
        // items.
        final int verticalSpaceInPixels = AppUtils.dpToPixel(6.0f, getContext());
        rlvRewards.addItemDecoration(new VerticalSpaceItemDecoration(verticalSpaceInPixels, true));
    }

    private void initRetryListenerForNoConnection() {
        noInternetWidget.setListener(() -> {
            getRewards();
        });
    }

    private void initSwipeDownToRefresh() {
        rflRefresh.setOnRefreshListener(() -> {
            getRewards();
        });
    }

    /**
     * The reload only happens when the host is a RewardActivity; in any other host this does
     * nothing.
     */
    private void getRewards() {
        if(getActivity() instanceof RewardActivity)
            ((RewardActivity) getActivity()).getRewards();
    }
    /**
     * Updates the arguments only when they exist. The new type takes effect the next time initView
     * runs; the list already being observed is not switched.
     */
    public void setRewardType(RewardType rewardType) {
        this.rewardType = rewardType;
        if (getArguments() != null)
            getArguments().putSerializable(ARG_REWARD_TYPE, rewardType);
    }

    /*-----------------------------------------Show/hide UI--------------------------------------------*/

    private void showRewardsRecyclerView() {
        // Each of the three state methods sets all four containers, so only one content state is
        // shown at a time.
        rflRefresh.setVisibility(View.VISIBLE);
        llRecyclerViewContainer.setVisibility(View.VISIBLE);
        rlNoOrder.setVisibility(View.GONE);
        noInternetWidget.setVisibility(View.GONE);
    }

    private void showEmptyCase() {
        rflRefresh.setVisibility(View.VISIBLE);
        llRecyclerViewContainer.setVisibility(View.GONE);
        rlNoOrder.setVisibility(View.VISIBLE);
        noInternetWidget.setVisibility(View.GONE);

        // The empty message depends on the type: one text for no active rewards and another for no
        // past rewards.
        if (rewardType == RewardType.ACTIVE_REWARD)
            tvNoRewards.setText(getString(R.string.reward_no_active_reward));
        else
            tvNoRewards.setText(getString(R.string.reward_no_past_reward));
    }

    private void showErrorNetwork() {
        // The refresh layout is hidden here, so pull-to-refresh is unavailable and only the
        // widget's retry can reload.
        rflRefresh.setVisibility(View.GONE);
        llRecyclerViewContainer.setVisibility(View.GONE);
        rlNoOrder.setVisibility(View.GONE);
        noInternetWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
