package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

/**
 * Cancels a checkout session and looks up locations through the market service. Every failure,
 * an unsuccessful status, an empty body or an empty list alike, ends in onFail.
 */
public class PagePaymentMethodInteractorImp implements PagePaymentMethodInteractor {

    private interface Done<T> {
        void onSuccess(T data);

        void onFail();
    }

    @Override
    public void cancelCheckout(long bcOrderGroupId, OnCancelCheckoutListener listener) {
        call(GoSellApi.getGoSellService().cancelCheckoutSession(bcOrderGroupId), new Done<String>() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    @Override
    public void getCityByCode(String code, OnGetCityByCodeListener listener) {
        call(GoSellApi.getMarketService().getCityByCode(code), new Done<ISO3166Model>() {
            @Override
            public void onSuccess(ISO3166Model data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    @Override
    public void getDistrictByCode(String code, OnGetDistrictByCodeListener listener) {
        call(GoSellApi.getMarketService().getDistrictByCode(code), new Done<ISO3166Model>() {
            @Override
            public void onSuccess(ISO3166Model data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    @Override
    public void loadFirstDistrict(String locationCode, OnGetFirstDistrictListener listener) {
        call(GoSellApi.getMarketService().getListDistrict(locationCode), new Done<List<ISO3166Model>>() {
            @Override
            public void onSuccess(List<ISO3166Model> data) {
                if (data.isEmpty()) listener.onFail();
                else listener.onSuccess(data.get(0));
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    @Override
    public void getListWardOfDistrict(String districtCode, OnGetListWardOfDistrictListener listener) {
        call(GoSellApi.getMarketService().getListWard(districtCode), new Done<List<ISO3166Model>>() {
            @Override
            public void onSuccess(List<ISO3166Model> data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    @Override
    public void getWardByCode(String code, OnGetWardByCodeListener listener) {
        call(GoSellApi.getMarketService().getWardByCode(code), new Done<ISO3166Model>() {
            @Override
            public void onSuccess(ISO3166Model data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFail() {
                listener.onFail();
            }
        });
    }

    private <T> void call(Single<Response<T>> request, Done<T> done) {
        request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<T>>() {
                    @Override
                    public void onSuccess(Response<T> response) {
                        if (done == null) return;
                        if (response.isSuccessful() && response.body() != null) done.onSuccess(response.body());
                        else done.onFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (done != null) done.onFail();
                    }
                });
    }
}
