package com.renrato.gosell.shared.model.loyalty;

/**
 * One entry of the user's spent loyalty point history.
 */
public class LoyaltyRedeemPointModel extends LoyaltyPointHistoryModel {
}
