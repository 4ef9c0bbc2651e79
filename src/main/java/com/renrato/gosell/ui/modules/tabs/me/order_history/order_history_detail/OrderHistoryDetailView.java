/*
 * Callbacks the order-detail screen implements for its presenter: the cancel and load outcomes,
 * the loading indicator, and whether marking the notification read succeeded.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

import java.util.List;

public interface OrderHistoryDetailView extends MvpView {
    void onCancelOrderSuccess();

    void onCancelOrderError();

    void onLoadOrderDataSuccess(List<BaseOrderHistoryModel> model);

    void onLoadOrderDataError();

    void onShowLoading(boolean isShow);

    void onReadResponse(boolean isSuccess);
}
