package com.renrato.gosell.ui.general.module.list_ordered.order_success_deal;

/**
 * Holds the order status values that screens pass under the "OrderStatus" extra (MainActivity
 * opens an order's details with REVIEW_BY_SELLER). Nothing in the app opens a screen of this name,
 * so it is only the holder of that type.
 */
public class OrderDealSuccessActivity {

    public enum OrderStatus {
        /**
         * The only status this enum defines, so a screen reading the "OrderStatus" extra gets this
         * value or none.
         */
        REVIEW_BY_SELLER
    }
}
