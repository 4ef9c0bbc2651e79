/*
 * Binds the order-detail header row. It writes the order id into a localized format string and
 * reformats the created date for display. The tracking-code line appears only when the model has a
 * non-empty code.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.HeaderOrderHistoryModel;
import com.renrato.gosell.utils.StringUtils;

/**
 * Header of the order detail: order id, order date and, once the carrier has one, the tracking
 * code.
 */
public class HeaderOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvOrderId;
    private TextView tvCreatedDate;
    private TextView tvTrackingCode;

    public HeaderOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvOrderId = itemView.findViewById(R.id.item_order_history_header_tv_order_id);
        tvCreatedDate = itemView.findViewById(R.id.item_order_history_header_tv_created_date);
        tvTrackingCode = itemView.findViewById(R.id.item_order_history_header_tv_tracking_code);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        // Other model types return after the base binding, leaving the previous texts in place.
        if (!(order instanceof HeaderOrderHistoryModel)) {
            return;
        }
        HeaderOrderHistoryModel model = (HeaderOrderHistoryModel) order;
        // getString with an argument places the id into the string's format placeholder.
        tvOrderId.setText(mContext.getString(R.string.order_history_order_id, model.getOrderId()));
        tvCreatedDate.setText(StringUtils.reformatDateTimeShoppingCartString(model.getCreatedDate()));
        // Both branches set visibility because a recycled row may arrive with the line hidden or
        // shown.
        if (StringUtils.isEmpty(model.getTrackingCode())) {
            tvTrackingCode.setVisibility(View.GONE);
        } else {
            tvTrackingCode.setVisibility(View.VISIBLE);
            tvTrackingCode.setText(mContext.getString(R.string.order_history_tracking_code, model.getTrackingCode()));
        }
    }
}
