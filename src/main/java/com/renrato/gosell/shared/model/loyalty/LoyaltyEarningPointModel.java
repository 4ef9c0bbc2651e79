package com.renrato.gosell.shared.model.loyalty;

/**
 * One entry of the user's earned loyalty point history.
 */
public class LoyaltyEarningPointModel extends LoyaltyPointHistoryModel {
}
