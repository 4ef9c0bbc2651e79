/*
 * Sends a buy-link check request for a store, link id and language on IO schedulers, and posts the
 * outcome into one LiveData. On success the payload is the CheckoutResponseModel body. On an error
 * callback it is a BuyLinkCheckoutErrorModel parsed from the error message. The payload type is
 * Object, so observers tell the outcomes apart by checking it. Each value is wrapped in a
 * MutableLiveDataEvent.
 */
package com.renrato.gosell.ui.modules.tabs.cart.buy_link;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.model.buy_link.BuyLinkCheckoutErrorModel;
import com.renrato.gosell.ui.general.model.request.RequestCheckBuyLink;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;

import retrofit2.Response;

public class BuyLinkViewModel extends ViewModel {

    /**
     * Holds either a CheckoutResponseModel or a BuyLinkCheckoutErrorModel. postValue is used
     * because it can be called from any thread.
     */
    public MutableLiveData<MutableLiveDataEvent<Object>> liveDataCheckoutBuyLinkResult = new MutableLiveData<>();

    public void checkBuyLink(long storeId, String buyLinkId, String langKey) {
        RequestCheckBuyLink body = new RequestCheckBuyLink();
        body.setStoreId(storeId);
        body.setBuyLink(buyLinkId);
        body.setLangKey(langKey);

        GoSellApi.getGoSellService()
                .checkBuyLink(body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckoutResponseModel>>() {
                    @Override
                    public void onData(Response<CheckoutResponseModel> response) {
                        // A non-successful response delivered to onData posts nothing. A
                        // successful response posts its body as it is, even if null.
                        if (response != null && response.isSuccessful()) {
                            liveDataCheckoutBuyLinkResult.postValue(new MutableLiveDataEvent<>(response.body()));
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        // The error message is treated as a JSON error body to be parsed.
                        String errorStr = e.getMessage();
                        // If parsing throws, nothing is posted, so observers receive no value for
                        // this request.
                        try {
                            Gson gson = new Gson();
                            BuyLinkCheckoutErrorModel buyLinkCheckoutErrorModel = gson.fromJson(errorStr, BuyLinkCheckoutErrorModel.class);
                            liveDataCheckoutBuyLinkResult.postValue(new MutableLiveDataEvent<>(buyLinkCheckoutErrorModel));
                        } catch (Exception E) {

                        }
                    }
                });
    }
}
