package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;

/**
 * The buyer's earned points: "+points", the order they came from and the date.
 */
public class LoyaltyEarningPointAdapter extends LoyaltyPointHistoryAdapter<LoyaltyEarningPointModel> {

    /**
     * Earned rows get a leading "+" and the point_earned colour.
     */
    public LoyaltyEarningPointAdapter() {
        super("+", R.color.point_earned);
    }
}
