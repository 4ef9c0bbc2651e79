/*
 * Creates a new OrderHistoryDataSource each time the paging library asks for one, passing on the
 * shared CompositeDisposable, order type and status. Each new source is also posted to a LiveData,
 * so observers can switch to the network-state streams of the current source, for example after a
 * refresh replaces the old one.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.data;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.renrato.gosell.ui.general.enums.OrderStatus;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;

import io.reactivex.disposables.CompositeDisposable;

public class OrderHistoryDataSourceFactory extends DataSource.Factory<Integer, ProdOrderHistoryModel> {
	
	/**
	 * Holds the latest source created; it is set with postValue, so the new value reaches
	 * observers later on the main thread.
	 */
	private MutableLiveData<OrderHistoryDataSource> mUsersDataSourceLiveData = new MutableLiveData<>();
	private CompositeDisposable mCompositeDisposable;
	private OrderType mOrderType;
	private OrderStatus mOrderStatus;
	
	public OrderHistoryDataSourceFactory(CompositeDisposable compositeDisposable, OrderType orderType, OrderStatus orderStatus) {
		mCompositeDisposable = compositeDisposable;
		mOrderStatus = orderStatus;
		mOrderType = orderType;
	}
	
	@Override
	public DataSource<Integer, ProdOrderHistoryModel> create() {
		OrderHistoryDataSource orderHistoryDataSource = new OrderHistoryDataSource(mCompositeDisposable, mOrderType, mOrderStatus);
		mUsersDataSourceLiveData.postValue(orderHistoryDataSource);
		return orderHistoryDataSource;
	}
	
	public MutableLiveData<OrderHistoryDataSource> getOrderHistoryDataSourceLiveData() {
		return mUsersDataSourceLiveData;
	}
}
