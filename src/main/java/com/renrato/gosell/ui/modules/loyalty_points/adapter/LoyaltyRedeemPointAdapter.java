package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;

/**
 * The points the buyer spent: "-points", the order they were spent on and the date.
 */
public class LoyaltyRedeemPointAdapter extends LoyaltyPointHistoryAdapter<LoyaltyRedeemPointModel> {

    public LoyaltyRedeemPointAdapter() {
        super("-", R.color.point_redeemed);
    }
}
