package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A service booking order (getServiceBookingDetail).
 */
public class Order {
}
