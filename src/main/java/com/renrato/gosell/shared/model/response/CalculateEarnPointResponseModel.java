package com.renrato.gosell.shared.model.response;

/**
 * Reply of calculateEarnPoint.
 */
public class CalculateEarnPointResponseModel {

    /**
     * Points of one branch: the points to receive, or, while missingAmount is above 0, how much
     * more to buy to get ratePoint points.
     */
    public static class PointItemModel {
        public long branchId;
        public long point;
        public long ratePoint;
        public double missingAmount;
    }
}
