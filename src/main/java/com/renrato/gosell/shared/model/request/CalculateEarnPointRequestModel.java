package com.renrato.gosell.shared.model.request;

import java.util.List;

/**
 * Request body of calculateEarnPoint. coupon is left null when no coupon is applied.
 */
public class CalculateEarnPointRequestModel {
    public String coupon;
    public String earnPointType;
    public String langKey;
    public String platform;
    public long storeId;
    public long userId;
    public long usePoint;
    public List<EarnPointItemModel> earnPointItems;

    /**
     * One selected cart line.
     */
    public static class EarnPointItemModel {
        /**
         * branchId and modelId are boxed so a line without a branch or model sends null instead of
         * 0.
         */
        public Long branchId;
        public long itemId;
        public Long modelId;
        public long quantity;
        public double price;
    }
}
