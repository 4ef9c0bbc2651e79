/*
 * Fetches a store's rewards for a user from the remote service and exposes the result as three
 * LiveData streams: active rewards, past rewards and a loading flag. getRewards raises the loading
 * flag, subscribes to the API call through the scheduler transform from RxFunctions, and on
 * completion posts both lists and lowers the flag. The subscription is kept in a shared
 * CompositeDisposable so that onCleared can cancel it.
 */
package com.renrato.gosell.ui.modules.rewards;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.RewardModel;
import com.renrato.gosell.shared.model.RewardResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

public class RewardViewModel extends ViewModel {
    /**
     * Holds every subscription started by getRewards so that all of them can be cancelled together
     * in onCleared.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private MutableLiveData<List<RewardModel>> liveDataActiveRewards = new MutableLiveData<>();
    private MutableLiveData<List<RewardModel>> liveDataPastRewards = new MutableLiveData<>();
    private MutableLiveData<Boolean> liveDataLoading = new MutableLiveData<>();

    public void getRewards(Long storeId, Long userId) {
        // postValue is used instead of setValue because it is safe to call from any thread;
        // observers receive the value later on the main thread.
        liveDataLoading.postValue(true);
        disposable.add(GoSellApi.getGoSellService()
                .getRewards(storeId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<RewardResponse>>() {
                    @Override
                    public void onSuccess(Response<RewardResponse> rewardResponse) {
                        // A non-2xx status or an empty body is handled like a failure: both lists
                        // become null, so observers must handle null as well as an empty list.
                        if (rewardResponse.isSuccessful() && rewardResponse.body() != null) {
                            RewardResponse response = rewardResponse.body();
                            liveDataActiveRewards.postValue(response.activeRewards);
                            liveDataPastRewards.postValue(response.pastRewards);
                        } else {
                            liveDataActiveRewards.postValue(null);
                            liveDataPastRewards.postValue(null);
                        }
                        liveDataLoading.postValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reset the same three streams as an unsuccessful response, so
                        // observers see one outcome whatever the cause.
                        liveDataLoading.postValue(false);
                        liveDataActiveRewards.postValue(null);
                        liveDataPastRewards.postValue(null);
                    }
                }));
    }

    public MutableLiveData<Boolean> getLiveDataLoading() {
        return liveDataLoading;
    }

    public MutableLiveData<List<RewardModel>> getLiveDataActiveRewards() {
        return liveDataActiveRewards;
    }

    public MutableLiveData<List<RewardModel>> getLiveDataPastRewards() {
        return liveDataPastRewards;
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any request still in flight, so its callbacks no longer post to
        // LiveData after the ViewModel is gone.
        disposable.dispose();
        disposable.clear();
        super.onCleared();
    }
}
