/*
 * Fetches the PayPal transaction for one order id on an IO scheduler and hands the outcome to the
 * screen through liveDataPayPalTransaction, each answer wrapped in a new MutableLiveDataEvent. The
 * request is added to the base class's disposable set, so its lifetime follows the view model's.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_detail;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.PayPalTransactionModel;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;

import retrofit2.Response;

/**
 * PayPal transaction of an order or booking paid through PayPal; a failure posts null so the
 * screen clears any earlier transaction.
 */
public class ServiceBookingHistoryDetailViewModel extends BaseViewModel {

    /**
     * Written only with postValue from the network callbacks, so observers receive each value on
     * the main thread.
     */
    public final MutableLiveData<MutableLiveDataEvent<PayPalTransactionModel>> liveDataPayPalTransaction = new MutableLiveData<>();

    public void getPayPalTransaction(String orderId) {
        disposable.add(GoSellApi.getGoSellService().getPayPalTransaction(orderId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PayPalTransactionModel>>() {
                    @Override
                    public void onData(Response<PayPalTransactionModel> response) {
                        // body() can be null, so observers may get null from this path too, not
                        // only from onError.
                        liveDataPayPalTransaction.postValue(new MutableLiveDataEvent<>(response.body()));
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataPayPalTransaction.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }
}
