/*
 * Each public loader hands a Retrofit Single to load. load composes it with
 * RxFunctions.applyIOSchedulersSingle, registers it in disposable, and passes a small callback
 * either the response body or null, which it gets on a thrown error or a non-2xx response. The
 * callbacks post to LiveData, write settings onto the application object, or both, and the getters
 * return the stored values. networkState is shared by every request, since any thrown error posts
 * an error state to it. cancelAllRunningDisposables stops whatever load has registered.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.ReviewSettingModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.model.LoginFacebookSettingModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;
import com.renrato.gosell.ui.modules.profile.account.login.LoginFacebookInteractorImp;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneInteractor;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The Me tab's data: the store's membership levels and the user's level, loyalty, review and
 * Facebook login settings, the customer profile (for the user's currency) and the refreshed user
 * profile. MainActivity uses it for the review settings alone. Results are posted to LiveData;
 * failures post null (or an empty list).
 */
public class MainTabAccountViewModel extends BaseViewModel {

    /**
     * Only getMembershipInformation posts LOADING and LOADED, yet load posts an error here for any
     * request, so an error state may come from a different call.
     */
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final MutableLiveData<List<MembershipInformation>> membershipInformationLiveData = new MutableLiveData<>();
    private final MutableLiveData<MembershipInformation> membershipLevelLiveData = new MutableLiveData<>();
    public MutableLiveData<LoyaltyPointSettingModel> liveDataLoyaltySettings = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<LoginFacebookSettingModel>> liveDataLoginFacebookSetting = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<GoSellUser>> liveDataLoginFBResult = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<GoSellUser>> liveDataUserProfileUpdated = new MutableLiveData<>();
    public MutableLiveData<MutableLiveDataEvent<CustomerProfileModel>> liveDataCustomerProfile = new MutableLiveData<>();

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<List<MembershipInformation>> getMembershipInformationLiveData() {
        return membershipInformationLiveData;
    }

    public LiveData<MembershipInformation> getMembershipLevelLiveData() {
        return membershipLevelLiveData;
    }

    /**
     * Returns a copy as an ArrayList, the type MembershipInformationActivity reads back with
     * getParcelableArrayListExtra; the result is null until the first list is posted.
     */
    public ArrayList<MembershipInformation> getMembershipList() {
        List<MembershipInformation> list = membershipInformationLiveData.getValue();
        return list != null ? new ArrayList<>(list) : null;
    }

    public MembershipInformation getMembershipLevel() {
        return membershipLevelLiveData.getValue();
    }

    /**
     * The store's levels, then the user's own level.
     */
    public void getMembershipInformation(long shopId, long userId) {
        networkState.postValue(NetworkState.LOADING);
        // Requests page 0 with 100 entries sorted by priority ascending, so levels beyond the
        // first 100 are not fetched. A null result becomes an empty list, so observers never get
        // null from this request.
        load(GoSellApi.getGoSellService().getMembershipInformation(shopId, 0, 100, "priority,asc"), list -> {
            membershipInformationLiveData.postValue(list != null ? list : new ArrayList<>());
            networkState.postValue(NetworkState.LOADED);
        });
        // Runs in parallel with the list request, so the two results may arrive in either order.
        load(GoSellApi.getGoSellService().getMembershipLevel(shopId, userId), membershipLevelLiveData::postValue);
    }

    public void getLoyaltySettings(long shopId) {
        load(GoSellApi.getGoSellService().getLoyaltySettings(shopId), settings -> {
            // Stored on the application as well, even when the value is null after a failure.
            GoSellApplication.getInstance().setLoyaltyPointSetting(settings);
            liveDataLoyaltySettings.postValue(settings);
        });
    }

    /**
     * Kept on the application; the review parts of the item screens read it there.
     */
    public void getReviewSettings(long shopId) {
        // A failed or unsuccessful request gives null, which turns reviews off.
        load(GoSellApi.getGoSellService().getReviewSettings(shopId), (ReviewSettingModel settings) ->
                GoSellApplication.getInstance().setEnableReview(settings != null && settings.isEnableReview()));
    }

    public void getLoginFacebookSetting(long shopId) {
        load(GoSellApi.getGoSellService().getLoginFacebookSetting(shopId),
                settings -> liveDataLoginFacebookSetting.postValue(new MutableLiveDataEvent<>(settings)));
    }

    public void getCustomerProfile() {
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        load(GoSellApi.getGoSellService().getCustomerProfile(shopId, AppUtils.getGoSellUserCache().getId()),
                profile -> liveDataCustomerProfile.postValue(new MutableLiveDataEvent<>(profile)));
    }

    /**
     * The cached user with the name, email and phone of the user's profile in the store, as the
     * server has them now. Nothing is posted when the profile cannot be loaded.
     */
    public void updateUserProfile() {
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        GoSellUser cachedUser = AppUtils.getGoSellUserCache();
        load(GoSellApi.getGoSellService().getCustomerProfile(shopId, cachedUser.getId()), profile -> {
            if (profile == null) return;
            Gson gson = new Gson();
            // The cached user goes through Gson and back: it is serialized to a tree, three
            // properties are replaced, and the tree is deserialized into a new GoSellUser. Every
            // other field is copied this way, while the cached object itself is not changed. The
            // replacements take effect only if these keys match the names Gson uses for
            // GoSellUser's fields.
            JsonObject user = gson.toJsonTree(cachedUser).getAsJsonObject();
            user.addProperty("displayName", profile.getFullName());
            user.addProperty("email", profile.getEmail());
            // Added as a JSON tree because addProperty takes only strings, numbers, booleans and
            // characters.
            user.add("mobile", gson.toJsonTree(profile.getMobile()));
            liveDataUserProfileUpdated.postValue(new MutableLiveDataEvent<>(gson.fromJson(user, GoSellUser.class)));
        });
    }

    /**
     * Signs in with a Facebook access token; a failed sign-in posts null.
     */
    public void socialLogin(String provider, long shopId, String userId, String accessToken, String shopName, String shopUrl) {
        new LoginFacebookInteractorImp().socialLogin(provider, userId, accessToken, shopName, shopUrl, new LoginPhoneInteractor.LoginListener() {
            @Override
            public void onLoginSuccess(GoSellUser user) {
                liveDataLoginFBResult.postValue(new MutableLiveDataEvent<>(user));
            }

            @Override
            public void onLoginError(RestError error) {
                // The error detail is dropped, so observers see only a null user.
                liveDataLoginFBResult.postValue(new MutableLiveDataEvent<>(null));
            }
        });
    }

    public void cancelAllRunningDisposables() {
        // load adds every request to disposable, so clearing it here is what stops those requests
        // from posting their results.
        disposable.clear();
    }

    private interface Result<T> {
        void onResult(T body);
    }

    private <T> void load(Single<Response<T>> request, Result<T> result) {
        disposable.add(request.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<T>>() {
                    @Override
                    public void onSuccess(Response<T> response) {
                        // Example: a 404 reply is not thrown, so the callback gets null and
                        // networkState is left unchanged.
                        result.onResult(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error posts an error state before the callback receives null.
                        networkState.postValue(NetworkState.error(e.getMessage()));
                        result.onResult(null);
                    }
                }));
    }
}
