/*
 * Shows the order history for one status as a paged list of ordered products that can be pulled to
 * refresh. initView builds the adapter, gets the view model and wires the swipe and retry actions
 * to its refresh. It then observes three streams: the paged list goes to the adapter, the paging
 * network state drives the load-more bar at the bottom, and the refresh state switches between the
 * list, the empty view and the no-connection view. Tapping a row opens the order detail screen,
 * and a CANCEL_ORDER event received while the fragment is started triggers a refresh.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.enums.OrderStatus;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.general.event.BaseEvent;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.adapter.OrderHistoryPagedListAdapter;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.view_model.OrderHistoryViewModel;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryFragment extends BaseFragment {
	
	@BindView(R.id.fragment_order_history_rlv_products_ordered)
	RecyclerView mRlvProductsOrdered;
	@BindView(R.id.fragment_order_history_rl_no_order)
	RelativeLayout mRlNoOrder;
	@BindView(R.id.fragment_order_history_widget_no_internet)
	NoInternetConnectionView mNoInternetWidget;
	@BindView(R.id.fragment_order_history_pb_loading_more)
	ProgressBar mPbLoadingMore;
	@BindView(R.id.fragment_order_history_rfl_refresh)
	SwipeRefreshLayout mRflRefresh;
	@BindView(R.id.fragment_order_history_ll_recycler_view_container)
	LinearLayout mLlRecyclerViewContainer;
	
	private OrderHistoryPagedListAdapter mOrderHistoryAdapter;
	private OrderHistoryViewModel mViewModel;
	/**
	 * Defaults to ORDERED; setOrderHistoryType must be called before initView, because the view
	 * model factory reads this field only when the view model is first created.
	 */
	private OrderStatus mOrderHistoryType = OrderStatus.ORDERED;
	
	@Override
	protected int getContentViewId() {
		return R.layout.fragment_order_history;
	}
	
	@Override
	protected void initView(View rootView) {
		// Must run before the list is observed: the method reference
		// mOrderHistoryAdapter::submitList takes the adapter when it is built, and a null adapter
		// would fail there.
		initViewPager();
		
		mViewModel = getViewModel();
		
		// setup associate view model with views in initial fragment state
		initRetryListenerForNoConnection();
		initSwipeDownToRefresh();
		
		mViewModel.getOrderList().observe(this, mOrderHistoryAdapter::submitList);

		mViewModel.getNetworkState().observe(this, networkState -> {
			// SUCCESS and FAILED both end a load-more attempt; any other status counts as loading.
			if (networkState.getStatus() == NetworkState.Status.SUCCESS || networkState.getStatus()== NetworkState.Status.FAILED) {
				hideLoadingMorePrecessBar();
			} else {
				showLoadingMoreProcessBar();
			}
		});
		
		mViewModel.getRefreshState().observe(this, networkState -> {
			if (networkState.getStatus() == NetworkState.Status.FAILED) {
				hideLoadingProgress();
				// A failed refresh shows the no-connection view only when the device is offline;
				// any other failure shows the empty-orders view.
				if (getContext() != null && !AppUtils.isNetworkAvailable(getContext())) {
					showErrorNetwork();
				} else {
					showEmptyCase();
				}
			} else if (networkState.getStatus() == NetworkState.Status.SUCCESS) {
				showProductsRecyclerView();
				hideLoadingProgress();
			} else {
				// Skips the dialog while the swipe spinner is already showing, so a pull refresh
				// does not show two indicators.
				if (!mRflRefresh.isRefreshing())
					showLoadingProcess();
			}
		});
		
	}
	
	private void initViewPager() {
		// set up the list of ordered products
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		mRlvProductsOrdered.setLayoutManager(layoutManager);
		
		mOrderHistoryAdapter = new OrderHistoryPagedListAdapter();
		mOrderHistoryAdapter.setOnItemClickListener(new ProductOrderHistoryViewHolder.OnItemClickListener() {
			@Override
			public void onItemClickLister(ProdOrderHistoryModel data) {
				if (data != null && getActivity() != null) {
					Bundle bundle = new Bundle();
					// The order id is put in a Bundle under "OrderId", and that bundle is sent as
					// the "OrderInfo" extra; the host activity must be a BaseActivity for the cast
					// below.
					bundle.putString("OrderId", data.getOrderId());
					
					Intent intent = new Intent(getActivity(), OrderHistoryDetailActivity.class);
					intent.putExtra("OrderInfo", bundle);
					((BaseActivity) getActivity()).openOtherActivityWithAnimation(intent);
				}
			}
			
			@Override
			public void onSelectedImeiClick(ProdOrderHistoryModel data) {
			}
			
			@Override
			public void onWriteReviewClick(ProdOrderHistoryModel data) {
			}
		});
		mRlvProductsOrdered.setAdapter(mOrderHistoryAdapter);
		mRlvProductsOrdered.addItemDecoration(new DividerItemDecoration(mRlvProductsOrdered.getContext(), DividerItemDecoration.VERTICAL));
	}
	
	
	/**
	 * Delivered on the main thread, and only between onStart and onStop while the fragment is
	 * registered; any other target name is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBaseEvent(BaseEvent event) {
		if (event.getTargetName().equals("CANCEL_ORDER")) {
			refreshData();
		}
	}
	
	
	public void setOrderHistoryType(OrderStatus orderHistoryType) {
		mOrderHistoryType = orderHistoryType;
	}
	
	private void showLoadingProcess() {
		// The blocking dialog appears only while the fragment is marked visible to the user, so a
		// fragment that is not on screen does not raise it.
		if (getUserVisibleHint()) {
			showLoadingDialog();
		}
	}
	
	@Override
	public void refreshData() {
		mViewModel.refresh();
	}
	
	private void hideLoadingProgress() {
		// Delayed by one second so a fast response does not make the dialog and spinner flash. The
		// screen may have closed (its views unbound) by then.
		new Handler().postDelayed(() -> {
			hideLoadingDialog();
			if (mRflRefresh != null) mRflRefresh.setRefreshing(false);
		}, 1000);
	}
	
	private void showLoadingMoreProcessBar() {
		mPbLoadingMore.setVisibility(View.VISIBLE);
	}
	
	
	private void hideLoadingMorePrecessBar() {
		// Hidden half a second later; the null check covers views cleared by unbind before the
		// delay ends.
		new Handler().postDelayed(() -> {
			if (mPbLoadingMore != null) mPbLoadingMore.setVisibility(View.GONE);
		}, 500);
	}
	
	private void showEmptyCase() {
		// The refresh layout stays visible here so the user can pull to retry from the empty view;
		// the no-network view hides it and relies on the widget's retry listener instead.
		mRflRefresh.setVisibility(View.VISIBLE);
		mLlRecyclerViewContainer.setVisibility(View.GONE);
		mRlNoOrder.setVisibility(View.VISIBLE);
		mNoInternetWidget.setVisibility(View.GONE);
	}
	
	private void showErrorNetwork() {
		mRflRefresh.setVisibility(View.GONE);
		mLlRecyclerViewContainer.setVisibility(View.GONE);
		mRlNoOrder.setVisibility(View.GONE);
		mNoInternetWidget.setVisibility(View.VISIBLE);
	}
	
	private void showProductsRecyclerView() {
		mRflRefresh.setVisibility(View.VISIBLE);
		mLlRecyclerViewContainer.setVisibility(View.VISIBLE);
		mRlNoOrder.setVisibility(View.GONE);
		mNoInternetWidget.setVisibility(View.GONE);
	}
	
	private void initSwipeDownToRefresh() {
		mRflRefresh.setOnRefreshListener(() -> mViewModel.refresh());
	}
	
	private void initRetryListenerForNoConnection() {
		mNoInternetWidget.setListener(() -> mViewModel.refresh());
	}
	
	@Override
	public boolean onFragmentBackPress() {
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	
	private OrderHistoryViewModel getViewModel() {
		// Scoped to this fragment: the factory runs only when no OrderHistoryViewModel exists yet,
		// so a recreated fragment gets the existing one with its original status. The order type
		// is always PRODUCT.
		return ViewModelProviders.of(this, new ViewModelProvider.Factory() {
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				return (T) new OrderHistoryViewModel(OrderType.PRODUCT, mOrderHistoryType);
			}
		}).get(OrderHistoryViewModel.class);
	}
}
