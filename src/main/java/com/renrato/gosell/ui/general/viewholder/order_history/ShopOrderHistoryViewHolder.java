package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

/**
 * Shop row (view type 4) of an order history list; its layout holds everything it shows.
 */
public class ShopOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    /**
     * There is no fillData override, so only the base binding runs for this row.
     */
    public ShopOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
