/*
 * Both getters check the cached user first, and a guest gets a null event at once with no request.
 * A logged-in buyer starts a request for the current shop and user id, which is routed through
 * load. When the result arrives, load overwrites the matching full list and posts a copy of it.
 * The fragment reads the full lists directly in its touch handlers. It reads the LiveData events
 * only to autofill the MAIN entry.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Loads the logged-in buyer's saved phone numbers and emails for the contact fields' pickers. The
 * full lists stay here for filtering; each load also posts its list once (null when the buyer is
 * a guest or the request fails), so the screen can fill the MAIN entry.
 */
public class SelectPhoneOrEmailViewModel extends BaseViewModel {

    /**
     * Written only by load. A non-2xx status or a null body leaves it empty. A transport error
     * (onError) leaves the previous entries in place.
     */
    public ArrayList<CustomerDataSelectMainModel> fullListPhoneData = new ArrayList<>();
    public ArrayList<CustomerDataSelectMainModel> fullListEmailData = new ArrayList<>();

    /**
     * The fragment reads each posted list through getContentIfNotHandled, and it also gets a null
     * payload for a guest or a failed load.
     */
    public MutableLiveData<MutableLiveDataEvent<ArrayList<CustomerDataSelectMainModel>>> observeListPhone = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<ArrayList<CustomerDataSelectMainModel>>> observeListEmail = new MutableLiveData<>();

    public void getCustomerPhoneList() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        // A guest still gets an event, carrying null, so the observer runs once and findMain(null)
        // gives no MAIN entry to autofill.
        if (user == null || !user.isLogged()) {
            observeListPhone.postValue(new MutableLiveDataEvent<>(null));
            return;
        }
        // The user id travels as a string, and the shop id comes from the app's theme configs.
        load(GoSellApi.getGoSellService().getCustomerPhoneList(shopId(), String.valueOf(user.getId())), fullListPhoneData, observeListPhone);
    }

    public void getCustomerEmailList() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user == null || !user.isLogged()) {
            observeListEmail.postValue(new MutableLiveDataEvent<>(null));
            return;
        }
        load(GoSellApi.getGoSellService().getCustomerEmailList(shopId(), String.valueOf(user.getId())), fullListEmailData, observeListEmail);
    }

    private long shopId() {
        return GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
    }

    /**
     * The type parameter lets the phone and email response subtypes both be stored in lists of the
     * shared base model.
     */
    private <T extends CustomerDataSelectMainModel> void load(Single<Response<ArrayList<T>>> request,
                                                             ArrayList<CustomerDataSelectMainModel> fullList,
                                                             MutableLiveData<MutableLiveDataEvent<ArrayList<CustomerDataSelectMainModel>>> liveData) {
        // Runs off the main thread; the subscription goes into the base class's disposable
        // container.
        disposable.add(request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<ArrayList<T>>>() {
                    @Override
                    public void onSuccess(Response<ArrayList<T>> response) {
                        // Cleared before the status check, so an unsuccessful response replaces
                        // old entries with nothing, not with stale ones.
                        fullList.clear();
                        if (response.isSuccessful() && response.body() != null) {
                            fullList.addAll(response.body());
                            // Posts a copy, so an observer holding the list does not see the next
                            // load's clear and addAll on fullList.
                            liveData.postValue(new MutableLiveDataEvent<>(new ArrayList<>(fullList)));
                        } else {
                            liveData.postValue(new MutableLiveDataEvent<>(null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request does not touch the full list; it only signals that
                        // there is no data.
                        liveData.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }
}
