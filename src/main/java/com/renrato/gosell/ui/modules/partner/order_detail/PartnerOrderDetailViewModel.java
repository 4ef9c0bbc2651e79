/*
 * Fetches one partner order's detail from the REST service on IO schedulers and hands the outcome
 * to observers through two LiveData streams, one for success and one for failure. Each result is
 * wrapped in a MutableLiveDataEvent and sent with postValue, so it can be delivered from a
 * background thread. The subscription is added to the base class's disposable container.
 */
package com.renrato.gosell.ui.modules.partner.order_detail;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderDetailModel;
import com.renrato.gosell.ui.modules.tabs.home.model.partner_order.PartnerOrderErrorModel;

import retrofit2.Response;

/**
 * Loads one partner order's detail; a failure posts the error body read as PartnerOrderErrorModel,
 * or null when there is none or it is not JSON.
 */
public class PartnerOrderDetailViewModel extends BaseViewModel {

    /**
     * Each event wraps the response body as received, which can be null.
     */
    public final MutableLiveData<MutableLiveDataEvent<PartnerOrderDetailModel>> liveDataPartnerOrderDetail = new MutableLiveData<>();
    public final MutableLiveData<MutableLiveDataEvent<PartnerOrderErrorModel>> liveDataError = new MutableLiveData<>();

    public void getPartnerOrderDetail(long storeId, long orderId, String langKey) {
        // Each call adds another subscription without cancelling earlier ones, so overlapping
        // calls may post their results in either order.
        disposable.add(GoSellApi.getGoSellService().getPartnerOrderDetail(storeId, orderId, langKey)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerOrderDetailModel>>() {
                    @Override
                    public void onData(Response<PartnerOrderDetailModel> response) {
                        // Posts response.body() unchecked, so observers must handle a null detail.
                        liveDataPartnerOrderDetail.postValue(new MutableLiveDataEvent<>(response.body()));
                    }

                    @Override
                    public void onError(RestError error) {
                        PartnerOrderErrorModel errorModel = null;
                        try {
                            // Catching every exception ensures the error event is still posted
                            // even when the message cannot be parsed.
                            errorModel = new Gson().fromJson(error.getMessage(), PartnerOrderErrorModel.class);
                        } catch (Exception ignored) {
                        }
                        liveDataError.postValue(new MutableLiveDataEvent<>(errorModel));
                    }
                }));
    }
}
