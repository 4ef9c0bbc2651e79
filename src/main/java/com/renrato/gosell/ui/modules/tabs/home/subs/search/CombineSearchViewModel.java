/*
 * Posts a loading flag and then the suggestion list through two LiveData fields, each value
 * wrapped in a fresh MutableLiveDataEvent. The keyword goes as a JSON body, while store, language,
 * size and page go as parameters. The running call is kept in pendingSuggestion and is also added
 * to the inherited disposable container.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suggestions while typing: products and services whose name holds the keyword. Each request
 * replaces the one before it; a failure posts null.
 */
public class CombineSearchViewModel extends BaseViewModel {

    public final MutableLiveData<MutableLiveDataEvent<List<GSProductModel>>> liveDataSuggestion = new MutableLiveData<>();
    public final MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataSuggestionLoading = new MutableLiveData<>();

    private Disposable pendingSuggestion;

    public void getSuggestions(long storeId, String langKey, String keyword, int size, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Cancelling the earlier request means only the latest keyword's suggestions get posted.
        if (pendingSuggestion != null) pendingSuggestion.dispose();
        // Loading is set true on the calling thread before the request starts. LiveData's setValue
        // must run on the main thread.
        liveDataSuggestionLoading.setValue(new MutableLiveDataEvent<>(true));
        pendingSuggestion = GoSellApi.getGoSellService().getSuggestions(storeId, langKey, null, size, page, body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    // Loading is turned off before the list is posted, on success and failure
                    // alike. A non-2xx reply posts null, just like a failure.
                    liveDataSuggestionLoading.setValue(new MutableLiveDataEvent<>(false));
                    liveDataSuggestion.setValue(new MutableLiveDataEvent<>(response.isSuccessful() ? response.body() : null));
                }, e -> {
                    liveDataSuggestionLoading.setValue(new MutableLiveDataEvent<>(false));
                    liveDataSuggestion.setValue(new MutableLiveDataEvent<>(null));
                });
        disposable.add(pendingSuggestion);
    }
}
