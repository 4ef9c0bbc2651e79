/*
 * Order kinds, separating product orders from booking orders.
 */
package com.renrato.gosell.ui.general.enums;

public enum OrderType {
    PRODUCT,
    BOOKING
}
