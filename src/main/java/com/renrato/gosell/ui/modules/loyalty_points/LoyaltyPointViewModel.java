/*
 * Fetches loyalty data for one shop and buyer and publishes it through public LiveData fields that
 * the screen observes. Each get method starts one Single request from GoSellApi, applies the
 * shared IO scheduler transformer and adds the subscription to compositeDisposables so that it can
 * be cancelled. Every outcome posts a value: the response body on success, and null on an
 * unsuccessful HTTP status or an error, so observers learn that each request has finished. Only
 * getLoyaltyPointSummary also posts loading start and end events.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

public class LoyaltyPointViewModel extends ViewModel {
    /**
     * Holds every running request. cancelAllRunningDisposables clears it and leaves it usable,
     * while onCleared disposes it for good.
     */
    private CompositeDisposable compositeDisposables;

    /**
     * Wrapped in an event so that each loading change is meant to be consumed once.
     */
    public MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataLoading = new MutableLiveData<>();

    public MutableLiveData<List<LoyaltyPointValueModel>> liveDataLoyaltyPointSummary = new MutableLiveData<>();

    public MutableLiveData<List<LoyaltyEarningPointModel>> liveDataEarnedPointsList = new MutableLiveData<>();

    public MutableLiveData<List<LoyaltyRedeemPointModel>> liveDataRedeemedPoints = new MutableLiveData<>();

    /**
     * Event-wrapped, unlike the list streams; null content means the request failed.
     */
    public MutableLiveData<MutableLiveDataEvent<LoyaltyPointValueModel>> liveDataEarnedPoints = new MutableLiveData<>();

    public LoyaltyPointViewModel() {
        compositeDisposables = new CompositeDisposable();
    }

    public void getLoyaltyPointSummary(long shopId, String buyerId) {
        // Posted before subscribing, so the loading event arrives before any result.
        liveDataLoading.postValue(new MutableLiveDataEvent<>(true));

        compositeDisposables.add(GoSellApi.getGoSellService().getLoyaltyPointSummary(shopId, buyerId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyPointValueModel>>>() {

                    @Override
                    public void onSuccess(Response<List<LoyaltyPointValueModel>> loyaltyPointResponse) {
                        // On both paths the end-of-loading event is posted before the data, so the
                        // dialog is released even when the body is null.
                        liveDataLoading.postValue(new MutableLiveDataEvent<>(false));
                        if (loyaltyPointResponse.isSuccessful()) {
                            // A successful status can still carry a null body, which observers
                            // treat like a failure.
                            liveDataLoyaltyPointSummary.postValue(loyaltyPointResponse.body());
                        } else {
                            liveDataLoyaltyPointSummary.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataLoading.postValue(new MutableLiveDataEvent<>(false));
                        liveDataLoyaltyPointSummary.postValue(null);
                    }
                }));
    }

    public void getEarnedPointDetails(long shopId, String buyerId) {
        // This request posts no loading events; the spinner depends only on the summary request
        // that getData sends alongside it.
        compositeDisposables.add(GoSellApi.getGoSellService().getLoyaltyEarnPointList(shopId, buyerId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyEarningPointModel>>>() {

                    @Override
                    public void onSuccess(Response<List<LoyaltyEarningPointModel>> loyaltyPointResponse) {
                        if (loyaltyPointResponse.isSuccessful()) {
                            liveDataEarnedPointsList.postValue(loyaltyPointResponse.body());
                        } else {
                            liveDataEarnedPointsList.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posting null on error is what switches the screen to its no-data
                        // container.
                        liveDataEarnedPointsList.postValue(null);
                    }
                }));
    }

    public void getRedeemPointDetails(long shopId, String buyerId) {
        compositeDisposables.add(GoSellApi.getGoSellService().getLoyaltyRedeemPointList(shopId, buyerId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyRedeemPointModel>>>() {

                    @Override
                    public void onSuccess(Response<List<LoyaltyRedeemPointModel>> loyaltyPointResponse) {
                        if (loyaltyPointResponse.isSuccessful()) {
                            liveDataRedeemedPoints.postValue(loyaltyPointResponse.body());
                        } else {
                            liveDataRedeemedPoints.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataRedeemedPoints.postValue(null);
                    }
                }));
    }

    /**
     * Returns a single value rather than a list, and it wraps even a null failure result in an
     * event.
     */
    public void getLoyaltyEarnedPoints(long shopId, String buyerId) {
        compositeDisposables.add(GoSellApi.getGoSellService().getLoyaltyEarnedPoints(shopId, buyerId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<LoyaltyPointValueModel>>() {

                    @Override
                    public void onSuccess(Response<LoyaltyPointValueModel> earnedPointResponse) {
                        if (earnedPointResponse.isSuccessful()) {
                            liveDataEarnedPoints.postValue(new MutableLiveDataEvent<>(earnedPointResponse.body()));
                        } else {
                            liveDataEarnedPoints.postValue(new MutableLiveDataEvent<>(null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataEarnedPoints.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    public void cancelAllRunningDisposables() {
        // clear disposes the current requests but, unlike dispose, still lets new ones be added
        // afterwards.
        compositeDisposables.clear();
    }

    @Override
    protected void onCleared() {
        // Runs when the owning scope ends for good; disposing cancels any request still running,
        // so none of them posts into a discarded view model.
        compositeDisposables.dispose();
        compositeDisposables.clear();
        super.onCleared();
    }
}
