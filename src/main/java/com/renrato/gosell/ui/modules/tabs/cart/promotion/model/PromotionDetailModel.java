package com.renrato.gosell.ui.modules.tabs.cart.promotion.model;

public class PromotionDetailModel {
}
