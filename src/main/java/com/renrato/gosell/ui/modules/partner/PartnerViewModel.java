/*
 * Fetches and submits drop-ship partner data for a store through the GoSell REST service, and
 * exposes each result as its own LiveData for screens to observe. Each call follows the same path.
 * It builds the request, applies IO schedulers, and subscribes with a BeeCowResponse whose onData
 * posts the body and whose onError posts a fallback. The subscription goes into the shared
 * disposable set, so it can be cancelled. The order summary, registration and update calls share
 * one loading flag.
 */
package com.renrato.gosell.ui.modules.partner;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.PartnerFilterOrderBottomSheet;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrdersInfoModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerPackageModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerRegistrationModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerReportModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerStoreSettingModel;
import com.renrato.gosell.utils.DateHelper;

import java.util.Date;

import retrofit2.Response;

/**
 * Drop-ship partner program: the store's setting, the user's partner profile (also kept in
 * GoSellApplication for the partner order screens), package check, order summary, registration
 * and profile update. Failures post null, except registration and update, which post the
 * RestError so observers waiting for the String reply stay on the form.
 */
public class PartnerViewModel extends BaseViewModel {

    private final MutableLiveData<PartnerStoreSettingModel> liveDataPartnerStoreSetting = new MutableLiveData<>();
    private final MutableLiveData<PartnerProfileModel> liveDataPartnerProfile = new MutableLiveData<>();
    private final MutableLiveData<PartnerPackageModel> liveDataPartnerPackage = new MutableLiveData<>();
    private final MutableLiveData<PartnerReportModel> liveDataPartnerReport = new MutableLiveData<>();
    private final MutableLiveData<PartnerOrdersInfoModel> liveDataPartnerOrderInfo = new MutableLiveData<>();
    /**
     * Set to true when an order summary, registration or update request starts, and to false when
     * it ends either way; all three requests share this one flag.
     */
    private final MutableLiveData<Boolean> liveDataLoading = new MutableLiveData<>();
    /**
     * Holds either the String reply or a RestError, hence the Object type; observers must check
     * the type before using the value.
     */
    private final MutableLiveData<Object> liveDataPartnerRegistration = new MutableLiveData<>();
    private final MutableLiveData<Object> liveDataUpdatePartner = new MutableLiveData<>();

    public void getPartnerStoreSetting(long storeId) {
        disposable.add(GoSellApi.getGoSellService().getPartnerStoreSetting(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerStoreSettingModel>>() {
                    @Override
                    public void onData(Response<PartnerStoreSettingModel> response) {
                        // Whatever response.body() returns, null included, is posted unchanged.
                        liveDataPartnerStoreSetting.postValue(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataPartnerStoreSetting.postValue(null);
                    }
                }));
    }

    public void getPartnerProfile(long storeId, long userId) {
        disposable.add(GoSellApi.getGoSellService().getPartnerProfile(storeId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerProfileModel>>() {
                    @Override
                    public void onData(Response<PartnerProfileModel> response) {
                        // The profile is stored in the application before it is posted, so an
                        // observer that reads GoSellApplication.getPartnerProfile already sees the
                        // new value.
                        GoSellApplication.getInstance().setPartnerProfile(response.body());
                        liveDataPartnerProfile.postValue(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        // 404 means the user is no partner (yet): the profile is cleared.
                        GoSellApplication.getInstance().setPartnerProfile(null);
                        // Every error, not only a 404, clears the stored profile and posts null.
                        liveDataPartnerProfile.postValue(null);
                    }
                }));
    }

    public void checkPartnerPackage(long storeId) {
        disposable.add(GoSellApi.getGoSellService().checkPartnerPackage(storeId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerPackageModel>>() {
                    @Override
                    public void onData(Response<PartnerPackageModel> response) {
                        liveDataPartnerPackage.postValue(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataPartnerPackage.postValue(null);
                    }
                }));
    }

    /**
     * Summary of the partner's orders in the range, to the end of its last day (a null date leaves
     * that side open), with the filter's statuses; an empty status filters nothing.
     */
    public void getPartnerOrdersInfo(long storeId, String partnerCode, Date fromDate, Date toDate,
                                     PartnerFilterOrderBottomSheet.PartnerOrderFilterParams filterParams) {
        // Turned on before subscribing; both callbacks below turn it off again.
        liveDataLoading.postValue(true);
        // Each filter status that is null or empty is sent as null, and so is every status when
        // filterParams itself is null. For example, an empty paymentStatus with a set
        // deliveryStatus sends only the delivery status. The trailing 0 and 1 are the same for
        // every call.
        disposable.add(GoSellApi.getGoSellService().getPartnerOrders(storeId, partnerCode,
                fromDate == null ? null : DateHelper.formatDateToServerFormatEx(fromDate),
                toDate == null ? null : DateHelper.formatEndOfDayToServerFormatEx(toDate),
                filterParams == null ? null : emptyToNull(filterParams.paymentStatus),
                filterParams == null ? null : emptyToNull(filterParams.deliveryStatus),
                filterParams == null ? null : emptyToNull(filterParams.approvalStatus),
                0, 1)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<PartnerOrdersInfoModel>>() {
                    @Override
                    public void onData(Response<PartnerOrdersInfoModel> response) {
                        liveDataLoading.postValue(false);
                        liveDataPartnerOrderInfo.postValue(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataLoading.postValue(false);
                        liveDataPartnerOrderInfo.postValue(null);
                    }
                }));
    }

    public void partnerRegistration(long storeId, PartnerRegistrationModel model) {
        liveDataLoading.postValue(true);
        disposable.add(GoSellApi.getGoSellService().partnerRegistration(storeId, model)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        liveDataLoading.postValue(false);
                        // A null body becomes "", so a success always posts a String and never
                        // null; observers can treat any String as success and a RestError as
                        // failure.
                        liveDataPartnerRegistration.postValue(response.body() == null ? "" : response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataLoading.postValue(false);
                        liveDataPartnerRegistration.postValue(error);
                    }
                }));
    }

    public void updatePartnerInfo(long partnerId, PartnerProfileModel model) {
        liveDataLoading.postValue(true);
        disposable.add(GoSellApi.getGoSellService().updatePartnerInfo(partnerId, model)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        liveDataLoading.postValue(false);
                        // Same contract as registration: "" for a null body, and the RestError on
                        // failure.
                        liveDataUpdatePartner.postValue(response.body() == null ? "" : response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataLoading.postValue(false);
                        liveDataUpdatePartner.postValue(error);
                    }
                }));
    }

    /**
     * Drops every running request; their results are never posted.
     */
    public void cancelAllRunningDisposables() {
        // CompositeDisposable.clear disposes each subscription but keeps the set usable, so later
        // requests can still be added to it.
        disposable.clear();
    }

    private static String emptyToNull(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both become null; a blank string such as
        // " " is sent unchanged.
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * The getters return the MutableLiveData itself, so callers can also post to it.
     */
    public MutableLiveData<PartnerStoreSettingModel> getLiveDataPartnerStoreSetting() {
        return liveDataPartnerStoreSetting;
    }

    public MutableLiveData<PartnerProfileModel> getLiveDataPartnerProfile() {
        return liveDataPartnerProfile;
    }

    public MutableLiveData<PartnerPackageModel> getLiveDataPartnerPackage() {
        return liveDataPartnerPackage;
    }

    public MutableLiveData<PartnerReportModel> getLiveDataPartnerReport() {
        return liveDataPartnerReport;
    }

    public MutableLiveData<PartnerOrdersInfoModel> getLiveDataPartnerOrderInfo() {
        return liveDataPartnerOrderInfo;
    }

    public MutableLiveData<Boolean> getLiveDataLoading() {
        return liveDataLoading;
    }

    public MutableLiveData<Object> getLiveDataPartnerRegistration() {
        return liveDataPartnerRegistration;
    }

    public MutableLiveData<Object> getLiveDataUpdatePartner() {
        return liveDataUpdatePartner;
    }
}
