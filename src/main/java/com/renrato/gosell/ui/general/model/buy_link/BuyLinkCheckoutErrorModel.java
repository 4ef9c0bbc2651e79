package com.renrato.gosell.ui.general.model.buy_link;

import java.util.List;

/**
 * Error body of a buy-link checkout: a message, and in params the coupon and the items that
 * failed.
 */
public class BuyLinkCheckoutErrorModel {

    private String message;
    /**
     * Null on a new instance, so callers check getParams before reading the coupon or item errors.
     */
    private Params params;

    public String getMessage() {
        return message;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Static, so it can be built without an outer error instance.
     */
    public static class Params {

        private String coupon;
        private List<BuyLinkItemErrorModel> itemErrors;

        public String getCoupon() {
            return coupon;
        }

        public List<BuyLinkItemErrorModel> getItemErrors() {
            return itemErrors;
        }
    }
}
