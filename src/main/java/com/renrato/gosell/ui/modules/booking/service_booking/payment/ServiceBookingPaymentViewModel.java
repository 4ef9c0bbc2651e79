/*
 * Every request runs through one shape: post LOADING on the shared networkState, subscribe with
 * the RxFunctions schedulers, then post LOADED plus the result, or an error state plus null, each
 * wrapped in a MutableLiveDataEvent. Subscriptions are added to the disposable container from
 * BaseViewModel. The four booking calls use the generic call helper and each has its own result
 * LiveData, while the PayPal check and the session cancel subscribe directly; only the PayPal
 * result field is public.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Confirms a service booking's payment (cash, bank transfer or an online provider), finishes an
 * online payment and checks a PayPal payment. Each result is the raw Response, so the screen can
 * tell a 400 (expired session) from other failures; a transport failure posts null.
 */
public class ServiceBookingPaymentViewModel extends BaseViewModel {

    /**
     * Shared by all requests except cancelCheckoutSession, so with two calls in flight the first
     * to finish posts LOADED while the other is still running.
     */
    private final MutableLiveData<MutableLiveDataEvent<NetworkState>> networkState = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> liveDataConfirmPaymentCashResult = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> liveDataConfirmPaymentBankTransferResult = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Response<ConfirmOnlineResponse>>> liveDataConfirmPaymentOnlineResult = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> liveDataFinishConfirmPaymentOnlineResult = new MutableLiveData<>();
    /**
     * Unlike the other results this one holds the body alone, not the Response, and is reached as
     * a public field rather than through a getter.
     */
    public final MutableLiveData<MutableLiveDataEvent<ResponsePaypalCaptureResult>> liveDataPaypalCaptureResult = new MutableLiveData<>();

    /**
     * Cash and bank transfer post to separate LiveData of the same type, so an observer knows
     * which method a reply belongs to by which one fires.
     */
    public void confirmPaymentByCash(RequestServiceConfirmPayment request) {
        call(GoSellApi.getGoSellService().serviceBookingConfirmPaymentCash(request), liveDataConfirmPaymentCashResult);
    }

    public void confirmPaymentByBankTransfer(RequestServiceConfirmPayment request) {
        call(GoSellApi.getGoSellService().serviceBookingConfirmPaymentBankTransfer(request), liveDataConfirmPaymentBankTransferResult);
    }

    /**
     * provider is passed through to the request as given; the reply is a ConfirmOnlineResponse,
     * while the finished booking type is what finishServiceBookingConfirmOnline posts.
     */
    public void confirmPaymentOnline(RequestServiceConfirmPayment request, String provider) {
        call(GoSellApi.getGoSellService().serviceBookingConfirmOnline(request, provider), liveDataConfirmPaymentOnlineResult);
    }

    /**
     * Takes the order group id rather than a request body and posts a
     * ServiceBookingCompleteResponseModel, like the cash and bank transfer results.
     */
    public void finishServiceBookingConfirmOnline(long bcOrderGroupId, String provider) {
        call(GoSellApi.getGoSellService().finishServiceBookingConfirmOnline(bcOrderGroupId, provider), liveDataFinishConfirmPaymentOnlineResult);
    }

    /**
     * Posts the capture status of the PayPal payment approved with this token, or null when the
     * request fails.
     */
    public void checkStatusPayPalOrder(String paypalToken) {
        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADING));
        disposable.add(GoSellApi.getMarketService()
                .checkStatusPayPalOrder(paypalToken)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<ResponsePaypalCaptureResult>>() {
                    @Override
                    public void onSuccess(Response<ResponsePaypalCaptureResult> response) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        // A non-2xx reply posts null, the same value as a transport failure, so
                        // observers cannot tell the two apart from this LiveData; networkState
                        // still says LOADED for it.
                        liveDataPaypalCaptureResult.postValue(new MutableLiveDataEvent<>(response.isSuccessful() ? response.body() : null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.error(e.getMessage())));
                        liveDataPaypalCaptureResult.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    /**
     * Releases the booking's checkout session; the outcome is not shown.
     */
    public void cancelCheckoutSession(long bcOrderGroupId) {
        // Neither callback does anything and networkState is not touched, so no loading state is
        // shown and any error is dropped.
        disposable.add(GoSellApi.getGoSellService()
                .cancelCheckoutSession(bcOrderGroupId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Because the Single emits a Retrofit Response, HTTP error codes such as 400 arrive in
     * onSuccess with the code intact; onError only sees failures with no usable response, such as
     * a lost connection or a body that cannot be parsed.
     */
    private <T> void call(Single<Response<T>> request, MutableLiveData<MutableLiveDataEvent<Response<T>>> result) {
        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADING));
        disposable.add(request
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<T>>() {
                    @Override
                    public void onSuccess(Response<T> response) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        // LOADED is posted before the result, on a different LiveData, so
                        // observers of each receive them independently.
                        result.postValue(new MutableLiveDataEvent<>(response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.error(e.getMessage())));
                        result.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    public MutableLiveData<MutableLiveDataEvent<NetworkState>> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> getLiveDataConfirmPaymentCashResult() {
        return liveDataConfirmPaymentCashResult;
    }

    public MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> getLiveDataConfirmPaymentBankTransferResult() {
        return liveDataConfirmPaymentBankTransferResult;
    }

    public MutableLiveData<MutableLiveDataEvent<Response<ConfirmOnlineResponse>>> getLiveDataConfirmPaymentOnlineResult() {
        return liveDataConfirmPaymentOnlineResult;
    }

    public MutableLiveData<MutableLiveDataEvent<Response<ServiceBookingCompleteResponseModel>>> getLiveDataFinishConfirmPaymentOnlineResult() {
        return liveDataFinishConfirmPaymentOnlineResult;
    }
}
