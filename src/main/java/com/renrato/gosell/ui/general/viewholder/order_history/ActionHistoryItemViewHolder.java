/*
 * Shows the action text and its reformatted creation time for one history entry, and shapes the
 * entry's corners by its place in the block.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderActionHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderActionItemOrderHistoryModel;
import com.renrato.gosell.utils.StringUtils;

/**
 * One entry of an order's action history: what happened and when.
 */
public class ActionHistoryItemViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvAction;
    private TextView tvDate;

    public ActionHistoryItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvAction = itemView.findViewById(R.id.item_order_action_history_item_tv_action);
        tvDate = itemView.findViewById(R.id.item_order_action_history_item_tv_date);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        // Any other model leaves the row as bound by the base class.
        if (!(order instanceof OrderActionItemOrderHistoryModel)) {
            return;
        }
        OrderActionItemOrderHistoryModel model = (OrderActionItemOrderHistoryModel) order;
        // The background is set before the action check, so a row without an action still joins
        // the block's border.
        setBlockBackground(model.isSingleItem(), model.isTopItem(), model.isBottomItem());
        OrderActionHistoryModel action = model.getOrderAction();
        // Without an action, the texts keep whatever a previous bind left in them.
        if (action == null) {
            return;
        }
        tvAction.setText(action.getAction());
        tvDate.setText(StringUtils.reformatDateTimeShoppingCartString(action.getCreatedDate()));
    }
}
