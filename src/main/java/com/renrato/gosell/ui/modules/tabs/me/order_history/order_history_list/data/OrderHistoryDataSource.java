/*
 * Feeds a paged list of order-history rows for one order status from the shop's order list
 * endpoint. loadInitial fetches page 0 and loadAfter fetches the page named by its key, passing on
 * the next key. Both turn the returned orders into rows through convertData. Progress and errors
 * go out on two LiveData streams: mInitialLoad for the first page and mNetworkState for later
 * pages. Each request's subscription is added to the CompositeDisposable given by the caller, so
 * disposing it stops loads still in flight.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.enums.OrderStatus;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderItem;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OrderHistoryDataSource extends PageKeyedDataSource<Integer, ProdOrderHistoryModel> {
	
	private MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();
	/**
	 * State of the first page only; an empty first page is posted as an error, not as LOADED.
	 */
	private MutableLiveData<NetworkState> mInitialLoad = new MutableLiveData<>();
	private GoSellService mMarketService = GoSellApi.getGoSellService();
	/**
	 * Supplied by the caller and shared by every request made here; this class only adds to it, so
	 * disposing it is left to the owner.
	 */
	private CompositeDisposable mCompositeDisposable;
	private OrderType mOrderType;
	private OrderStatus mOrderStatus;
	
	public OrderHistoryDataSource(CompositeDisposable compositeDisposable, OrderType orderType, OrderStatus orderStatus) {
		mCompositeDisposable = compositeDisposable;
		mOrderStatus = orderStatus;
		mOrderType = orderType;
	}
	
	@Override
	public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProdOrderHistoryModel> callback) {
		mInitialLoad.postValue(NetworkState.LOADING);
		mCompositeDisposable.add(
				mMarketService.filterOrderList(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
						mOrderStatus.getType().toLowerCase(), 0, params.requestedLoadSize)
						.subscribe(response -> {
							if (response == null) {
								mInitialLoad.postValue(NetworkState.error("Get no item"));
							} else {
								if (response.body() != null) {
									List<OrderHistoryModel> orderHistoryList = response.body();
									if (orderHistoryList.size() == 0) {
										mInitialLoad.postValue(NetworkState.error("Get no item"));
									} else {
										mInitialLoad.postValue(NetworkState.LOADED);
									}
									// A short page ends the list: with requestedLoadSize 20,
									// getting 12 orders back gives a null next key and loadAfter
									// is not called again, while getting 20 back sets the next key
									// to 1.
									if (orderHistoryList.size() < params.requestedLoadSize) {
										callback.onResult(convertData(orderHistoryList), null, null);
									} else {
										callback.onResult(convertData(orderHistoryList), null, 1);
									}
								} else {
									// A response with no body posts the server's error text as the
									// state and never calls the callback.
									ResponseBody responseBody = response.errorBody();
									mInitialLoad.postValue(NetworkState.error(responseBody != null ? responseBody.string() : ""));
								}
							}
						}, error -> {
							// On failure only the state changes; the callback is not called.
							NetworkState networkFailed = NetworkState.error(error.getMessage());
							mInitialLoad.postValue(networkFailed);
						})
		);
		
	}
	
	@Override
	public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProdOrderHistoryModel> callback) {
	
	}
	
	@Override
	public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProdOrderHistoryModel> callback) {
		// Page number to fetch; the first call receives 1 from loadInitial.
		int page = params.key;
		mNetworkState.postValue(NetworkState.LOADING);
		mCompositeDisposable.add(
				mMarketService.filterOrderList(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
						mOrderStatus.getType().toLowerCase(), page, params.requestedLoadSize)
						.subscribe(response -> {
							mNetworkState.postValue(NetworkState.LOADED);
							// Each page advances the key by one; a null body gives an empty page
							// through convertData.
							callback.onResult(convertData(response.body()), page + 1);
						}, error -> mNetworkState.postValue(NetworkState.error(error.getMessage())))
		);
		
	}
	
	public MutableLiveData<NetworkState> getNetworkState() {
		return mNetworkState;
	}
	
	public MutableLiveData<NetworkState> getInitialLoad() {
		return mInitialLoad;
	}
	
	/**
	 * Each order becomes one row built from its first item only, with totalProduct set to its item
	 * count; for example, an order of three items shows the first item with totalProduct 3. Orders
	 * with no items are dropped, and null or empty input returns an empty list.
	 */
	private List<ProdOrderHistoryModel> convertData(List<OrderHistoryModel> orderHistoryList) {
		List<ProdOrderHistoryModel> prodOrderHistoryModelList = new ArrayList<>();
		
		if (orderHistoryList == null || orderHistoryList.isEmpty()) {
			return prodOrderHistoryModelList;
		}
		
		for (OrderHistoryModel orderHistoryModel : orderHistoryList) {
			if (!orderHistoryModel.getOrderItems().isEmpty()) {
				OrderItem orderItem = orderHistoryModel.getOrderItems().get(0);
				String orderId = String.valueOf(orderHistoryModel.getId());
				String productId = String.valueOf(orderItem.getItemId());
				String prodName = orderItem.getName();
				// A missing image or delivery order becomes an empty string rather than null.
				String imageUrl = orderItem.getImage() == null ? "" : orderItem.getImage().getFullUrl(200);
				String prodPrice = BCNumberFormat.formatPriceWithCurrencySymbol(true, orderItem.getPrice());
				String quantity = String.valueOf(orderItem.getQuantity());
				String modelName = orderItem.getModelName();
				String modelId = String.valueOf(orderItem.getModelId());
				String orderStatus = orderHistoryModel.getStatus();
				String deliveryStatus = orderHistoryModel.getDeliveryOrder() == null ? "" : orderHistoryModel.getDeliveryOrder().getStatus();
				boolean isCanReview = orderHistoryModel.canReview();
				int totalProduct = orderHistoryModel.getOrderItems().size();
				
				prodOrderHistoryModelList.add(new ProdOrderHistoryModel(
						1, orderId, productId,
						prodName, imageUrl, prodPrice, quantity,
						modelName, modelId, orderStatus, deliveryStatus,
						totalProduct, isCanReview, null, null, null, 0.0));
			}
		}
		
		return prodOrderHistoryModelList;
	}
	
}
