package com.renrato.gosell.shared.model;

import java.util.List;

/**
 * The rewards of a user in a store, split into still usable and past ones.
 */
public class RewardResponse {
    /**
     * Not initialized here, so it stays null until filled from the reply.
     */
    public List<RewardModel> activeRewards;
    public List<RewardModel> pastRewards;
}
