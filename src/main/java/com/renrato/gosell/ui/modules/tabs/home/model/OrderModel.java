package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * An order created from the item detail screen (Market createOrder).
 */
public class OrderModel {
}
