package com.renrato.gosell.ui.modules.tabs.home.model.partner_order;

/**
 * One item of a partner order (getPartnerOrderDetail).
 */
public class PartnerOrderItemModel {
}
