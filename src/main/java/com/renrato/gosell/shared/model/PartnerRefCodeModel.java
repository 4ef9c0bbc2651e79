package com.renrato.gosell.shared.model;

/**
 * A partner referral code taken from a deeplink's "ref" query value, cached with the time it was
 * captured.
 */
public class PartnerRefCodeModel {
    public String refCode;
    /**
     * Epoch milliseconds at capture, so the age of the code can be computed.
     */
    public long addedTimeInMillis;
}
