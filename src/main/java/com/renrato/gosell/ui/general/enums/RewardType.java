/*
 * Splits rewards into currently active ones and past ones.
 */
package com.renrato.gosell.ui.general.enums;

public enum RewardType {
    ACTIVE_REWARD,
    PAST_REWARD
}
