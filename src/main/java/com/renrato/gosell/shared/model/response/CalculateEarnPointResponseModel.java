package com.renrato.gosell.shared.model.response;

import java.util.List;

/**
 * Reply of calculateEarnPoint.
 */
public class CalculateEarnPointResponseModel {

    /**
     * Points per branch of the checked lines; point is the total to earn and pointAmount the money
     * value of the points used.
     */
    public List<PointItemModel> pointItems;
    public long point;
    public double pointAmount;

    /**
     * Points of one branch: the points to receive, or, while missingAmount is above 0, how much
     * more to buy to get ratePoint points.
     */
    public static class PointItemModel {
        public long branchId;
        public long point;
        public long ratePoint;
        /**
         * Above 0 means this branch has not yet reached ratePoint, e.g. 50000 still to buy.
         */
        public double missingAmount;
    }
}
