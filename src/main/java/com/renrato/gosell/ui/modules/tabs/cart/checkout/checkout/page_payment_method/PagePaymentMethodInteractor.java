/*
 * Declares the payment step's interactor calls, each with its own callback interface.
 * cancelCheckout reports a String, the lookups by code and loadFirstDistrict report one
 * ISO3166Model, and getListWardOfDistrict reports a List of them. Every callback has only a
 * success method and a no-argument onFail, so failures carry no error detail to the caller.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.List;

public interface PagePaymentMethodInteractor {
    interface OnCancelCheckoutListener {

        void onSuccess(String result);

        void onFail();
    }

    interface OnGetCityByCodeListener {

        void onSuccess(ISO3166Model iso3166Model);

        void onFail();
    }

    interface OnGetWardByCodeListener {

        void onSuccess(ISO3166Model iso3166Model);

        void onFail();
    }

    interface OnGetDistrictByCodeListener {

        void onSuccess(ISO3166Model iso3166Model);

        void onFail();
    }

    interface OnGetListWardOfDistrictListener {

        void onSuccess(List<ISO3166Model> iso3166Models);

        void onFail();
    }

    interface OnGetFirstDistrictListener {

        void onSuccess(ISO3166Model iso3166Model);

        void onFail();
    }

    /**
     * Receives the long order group id that the presenter passes straight through.
     */
    void cancelCheckout(long bcOrderGroupId, OnCancelCheckoutListener listener);

    void getCityByCode(String code, OnGetCityByCodeListener listener);

    void getDistrictByCode(String code, OnGetDistrictByCodeListener listener);

    void loadFirstDistrict(String locationCode, OnGetFirstDistrictListener listener);

    /**
     * Takes a district code and reports all of its wards in a single list.
     */
    void getListWardOfDistrict(String districtCode, OnGetListWardOfDistrictListener listener);

    void getWardByCode(String code, OnGetWardByCodeListener listener);
}
