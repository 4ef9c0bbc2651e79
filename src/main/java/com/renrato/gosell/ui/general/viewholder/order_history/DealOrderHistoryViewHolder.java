/*
 * Binds one deal or voucher row: loads the image, sets the name, price and quantity, and shows
 * each of the code, status and expiry lines only when it has a value. Rows of other model types
 * are left as bound by the base class.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DealOrderHistoryModel;
import com.renrato.gosell.utils.StringUtils;

/**
 * One voucher of a deal order: image, name, price and quantity, plus the voucher code, status and
 * expiry when the row is a voucher (they are null for a deal item without vouchers).
 */
public class DealOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvQuantity;
    private TextView tvCode;
    private TextView tvStatus;
    private TextView tvExpiredDate;

    public DealOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        ivAvatar = itemView.findViewById(R.id.item_order_history_deal_iv_avatar);
        tvName = itemView.findViewById(R.id.item_order_history_deal_tv_name);
        tvPrice = itemView.findViewById(R.id.item_order_history_deal_tv_price);
        tvQuantity = itemView.findViewById(R.id.item_order_history_deal_tv_quantity);
        tvCode = itemView.findViewById(R.id.item_order_history_deal_tv_code);
        tvStatus = itemView.findViewById(R.id.item_order_history_deal_tv_status);
        tvExpiredDate = itemView.findViewById(R.id.item_order_history_deal_tv_expired_date);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        if (!(order instanceof DealOrderHistoryModel)) {
            return;
        }
        DealOrderHistoryModel model = (DealOrderHistoryModel) order;
        // Glide loads the image into ivAvatar, scoped to the context the holder was given.
        Glide.with(mContext).load(model.getImageUrl()).into(ivAvatar);
        tvName.setText(model.getName());
        tvPrice.setText(model.getPrice());
        // A quantity of 2 is shown as " x 2".
        tvQuantity.setText(" x " + model.getQuantity());

        // Each optional line sets its visibility on both branches, because a reused row would
        // otherwise keep the visibility left by the previous item.
        if (StringUtils.isEmpty(model.getCode())) {
            tvCode.setVisibility(View.GONE);
        } else {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(mContext.getString(R.string.order_history_voucher_code, model.getCode()));
        }
        if (StringUtils.isEmpty(model.getStatus())) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(model.getStatus());
        }
        if (StringUtils.isEmpty(model.getExpiredDate())) {
            tvExpiredDate.setVisibility(View.GONE);
        } else {
            tvExpiredDate.setVisibility(View.VISIBLE);
            // The expiry string is reformatted by StringUtils before it goes into the expiry text.
            tvExpiredDate.setText(mContext.getString(R.string.order_history_voucher_expiry,
                    StringUtils.reformatDateString(model.getExpiredDate())));
        }
    }
}
