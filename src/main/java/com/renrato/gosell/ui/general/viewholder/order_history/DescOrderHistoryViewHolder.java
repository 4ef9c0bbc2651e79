/*
 * Binds the order-description row. fillData turns the order status, together with the delivery
 * status, into a filter label through renderStatus. The delivery and update texts are copied as
 * the model gives them. The rejection reason and earned-points lines appear only when they have
 * content; otherwise they are set to GONE, so they take no space. Every optional line sets its
 * visibility in both branches, so a recycled row never keeps the previous order's state.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

/**
 * Order state at the top of the order detail: status (with the rejection reason when there is
 * one), delivery method, last update time and the loyalty points the order earns.
 */
public class DescOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvStatus;
    private TextView tvRejectedReason;
    private TextView tvDelivery;
    private TextView tvUpdatedDate;
    private TextView tvEarnPoint;

    public DescOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvStatus = itemView.findViewById(R.id.item_order_history_desc_tv_status);
        tvRejectedReason = itemView.findViewById(R.id.item_order_history_desc_tv_rejected_reason);
        tvDelivery = itemView.findViewById(R.id.item_order_history_desc_tv_delivery);
        tvUpdatedDate = itemView.findViewById(R.id.item_order_history_desc_tv_updated_date);
        tvEarnPoint = itemView.findViewById(R.id.item_order_history_desc_tv_earn_point);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        if (!(order instanceof DescOrderHistoryModel)) {
            return;
        }
        DescOrderHistoryModel model = (DescOrderHistoryModel) order;
        // Both statuses are needed because IN_DELIVERY splits into two labels depending on the
        // delivery status.
        tvStatus.setText(renderStatus(model.getStatus(), model.getDeliveryStatus()));

        // A null or empty reason hides the line.
        if (StringUtils.isEmpty(model.getRejectedReason())) {
            tvRejectedReason.setVisibility(View.GONE);
        } else {
            tvRejectedReason.setVisibility(View.VISIBLE);
            tvRejectedReason.setText(model.getRejectedReason());
        }

        tvDelivery.setText(model.getDelivery());
        // The update time is shown exactly as the model holds it, unlike the created date in the
        // header row, which is reformatted.
        tvUpdatedDate.setText(model.getUpdatedDate());

        // getEarnPoint returns a boxed number, so the null check must come first; comparing null
        // with 0 would throw on unboxing. Zero or negative points hide the line.
        if (model.getEarnPoint() != null && model.getEarnPoint() > 0) {
            tvEarnPoint.setVisibility(View.VISIBLE);
            // For example, 150 points fill the point-to-receive string with 150 formatted as a
            // whole number. An expiry date, when present, adds the expiry sentence after a space.
            String text = mContext.getString(R.string.shopping_cart_point_to_receive,
                    BCNumberFormat.formatRoundIntegerNumber(false, model.getEarnPoint()));
            if (!StringUtils.isEmpty(model.getLoyaltyPointExpiredDate())) {
                text += " " + mContext.getString(R.string.order_history_point_expiry,
                        StringUtils.reformatDateString(model.getLoyaltyPointExpiredDate()));
            }
            tvEarnPoint.setText(text);
        } else {
            tvEarnPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Same wording as the order list: an order in delivery reads "Waiting" until the carrier has
     * picked it up, then "Shipping". An unknown status is shown as it is.
     */
    private String renderStatus(String status, String deliveryStatus) {
        // A switch on a null String throws NullPointerException, so a missing status returns empty
        // text first.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "ORDERED":
                return mContext.getString(R.string.filter_to_be_confirmed);
            case "IN_DELIVERY":
                // These three delivery states map to the waiting label. Any other delivery status,
                // null included, falls through to shipping, because equals on the literal is false
                // for null.
                if ("REQUESTED".equals(deliveryStatus) || "ASSIGNING".equals(deliveryStatus)
                        || "ACCEPTED".equals(deliveryStatus)) {
                    return mContext.getString(R.string.filter_waiting);
                }
                return mContext.getString(R.string.filter_shipping);
            case "DELIVERED":
                return mContext.getString(R.string.filter_shipped);
            case "CANCELLED":
            // Cancelled and rejected orders share one label.
            case "REJECTED":
                return mContext.getString(R.string.filter_cancelled);
            default:
                return status;
        }
    }
}
