package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * The search screen as CombineSearchPresenter drives it: one page of results, or none found.
 */
public interface CombineSearchView extends MvpView {
    void bindPAD(List<GSProductModel> productList);

    void onNoResultsFound();

    void showProgressDialog();

    void hideProgressDialog();
}
