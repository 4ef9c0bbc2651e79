/*
 * Builds a LiveData of paged order lists from one data source factory, plus two state streams that
 * follow whichever data source the factory currently holds. The factory is created first because
 * the pager and both state streams read it. Refresh only invalidates the current source; the
 * factory and LivePagedListBuilder then produce the next list.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.enums.OrderStatus;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.data.OrderHistoryDataSource;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.data.OrderHistoryDataSourceFactory;

/**
 * Paged product orders of one status; refresh invalidates the current source, which makes the
 * factory build a new one starting again at page 0.
 */
public class OrderHistoryViewModel extends BaseViewModel {

    private static final int PAGE_SIZE = 20;

    private final OrderHistoryDataSourceFactory mFactory;
    private final LiveData<PagedList<ProdOrderHistoryModel>> mOrderList;
    private final LiveData<NetworkState> mNetworkState;
    private final LiveData<NetworkState> mRefreshState;

    public OrderHistoryViewModel(OrderType orderType, OrderStatus orderStatus) {
        // The factory gets the inherited disposable together with the order type and status, so
        // every source it builds fetches the same kind of orders.
        mFactory = new OrderHistoryDataSourceFactory(disposable, orderType, orderStatus);
        // With placeholders off, the list holds only loaded orders, and the first load asks for
        // one page of 20, the same size as later pages.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        mOrderList = new LivePagedListBuilder<>(mFactory, config).build();
        // Each time the factory publishes a new source, switchMap drops the old source's state and
        // follows the new one; this stream reads getNetworkState, while the next one reads
        // getInitialLoad.
        mNetworkState = Transformations.switchMap(mFactory.getOrderHistoryDataSourceLiveData(), OrderHistoryDataSource::getNetworkState);
        mRefreshState = Transformations.switchMap(mFactory.getOrderHistoryDataSourceLiveData(), OrderHistoryDataSource::getInitialLoad);
    }

    public LiveData<PagedList<ProdOrderHistoryModel>> getOrderList() {
        return mOrderList;
    }

    public LiveData<NetworkState> getNetworkState() {
        return mNetworkState;
    }

    public LiveData<NetworkState> getRefreshState() {
        return mRefreshState;
    }

    public void refresh() {
        // Before the first source exists the value is null, and refresh does nothing.
        OrderHistoryDataSource source = mFactory.getOrderHistoryDataSourceLiveData().getValue();
        if (source != null) {
            source.invalidate();
        }
    }
}
