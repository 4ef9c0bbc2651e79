package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

/**
 * Title row above an order's action history; its layout holds the title text.
 */
public class ActionHistoryHeaderViewHolder extends BaseOrderHistoryViewHolder {

    /**
     * There is no data to show; the title is fixed in the layout, so the base fillData is enough.
     */
    public ActionHistoryHeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
