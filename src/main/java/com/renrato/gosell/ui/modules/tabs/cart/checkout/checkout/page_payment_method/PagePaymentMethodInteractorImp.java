/*
 * Fetches the checkout cancellation and the city, district and ward lookups for the payment method
 * page, and reports each result to a listener passed with the call. Each public method builds a
 * request from GoSellApi and hands it to call. call runs the request through the shared IO
 * schedulers, unwraps the Retrofit response and picks the listener's success or failure callback.
 * No state is kept between calls, so they can be made in any order.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Cancels a checkout session and looks up locations through the market service. Every failure,
 * an unsuccessful status, an empty body or an empty list alike, ends in onFail.
 */
public class PagePaymentMethodInteractorImp implements PagePaymentMethodInteractor {

    /**
     * Adapter that lets call deliver the decoded body to whichever listener type each method
     * receives.
     */
    private interface OnData<T> {
        void onSuccess(T data);
    }

    @Override
    public void cancelCheckout(long bcOrderGroupId, OnCancelCheckoutListener listener) {
        call(GoSellApi.getGoSellService().cancelCheckoutSession(bcOrderGroupId), data -> listener.onSuccess(data), () -> listener.onFail());
    }

    @Override
    public void getCityByCode(String code, OnGetCityByCodeListener listener) {
        call(GoSellApi.getMarketService().getCityByCode(code), data -> listener.onSuccess(data), () -> listener.onFail());
    }

    @Override
    public void getDistrictByCode(String code, OnGetDistrictByCodeListener listener) {
        call(GoSellApi.getMarketService().getDistrictByCode(code), data -> listener.onSuccess(data), () -> listener.onFail());
    }

    @Override
    public void loadFirstDistrict(String locationCode, OnGetFirstDistrictListener listener) {
        call(GoSellApi.getMarketService().getListDistrict(locationCode), data -> {
            // An empty district list counts as a failure; otherwise only the first entry is passed
            // on, e.g. [A, B] yields A.
            if (data.isEmpty()) listener.onFail();
            else listener.onSuccess(data.get(0));
        }, () -> listener.onFail());
    }

    @Override
    public void getListWardOfDistrict(String districtCode, OnGetListWardOfDistrictListener listener) {
        call(GoSellApi.getMarketService().getListWard(districtCode), data -> listener.onSuccess(data), () -> listener.onFail());
    }

    @Override
    public void getWardByCode(String code, OnGetWardByCodeListener listener) {
        call(GoSellApi.getMarketService().getWardByCode(code), data -> listener.onSuccess(data), () -> listener.onFail());
    }

    private <T> void call(Single<Response<T>> request, OnData<T> onData, Runnable onFail) {
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<T>>() {
                    @Override
                    public void onSuccess(Response<T> response) {
                        // A 2xx response with no body, such as a 204, goes to onFail rather than
                        // handing null to the listener.
                        if (response.isSuccessful() && response.body() != null) onData.onSuccess(response.body());
                        else onFail.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors end the same way as HTTP failures, so
                        // listeners cannot tell them apart.
                        onFail.run();
                    }
                });
    }
}
