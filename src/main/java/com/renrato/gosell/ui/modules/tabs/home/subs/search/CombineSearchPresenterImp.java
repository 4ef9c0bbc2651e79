/*
 * Sends the keyword as a JSON body, with the page number, to the store search endpoint. The
 * subscription is kept in pendingSearch so the next search can cancel it. Both the success and
 * error paths go through showResult, which hides the progress dialog before choosing between the
 * results and the no-results view.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the store's products whose name holds the keyword (pages of 20). A non-empty page goes
 * to bindPAD; an empty page or a failure to onNoResultsFound. A new search drops the reply of the
 * one before it.
 */
public class CombineSearchPresenterImp extends BasePresenter<CombineSearchView> implements CombineSearchPresenter {

    private final long storeId;
    private Disposable pendingSearch;

    public CombineSearchPresenterImp(long storeId, CombineSearchView view) {
        this.storeId = storeId;
        // The view is attached at construction, so showResult can reach it without a separate
        // attach call.
        attachView(view);
    }

    @Override
    public void searchPAD(int page, String keyword) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Disposing the earlier call keeps a slow reply for an old keyword from replacing newer
        // results.
        if (pendingSearch != null) pendingSearch.dispose();
        pendingSearch = GoSellApi.getGoSellService().searchPAD(storeId, page, body)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    // A non-2xx reply is handled like an empty page.
                    List<GSProductModel> products = response.isSuccessful() ? response.body() : null;
                    showResult(products);
                }, e -> showResult(null));
    }

    private void showResult(List<GSProductModel> products) {
        // A reply that arrives after detach is dropped entirely, including hiding the progress
        // dialog.
        if (!isViewAttached()) return;
        getMvpView().hideProgressDialog();
        if (products != null && !products.isEmpty()) {
            getMvpView().bindPAD(products);
        } else {
            getMvpView().onNoResultsFound();
        }
    }
}
