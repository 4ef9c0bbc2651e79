package com.renrato.gosell.shared.model.flash_sale;

/**
 * The flash sale campaigns at a date, returned by getCampaignListAtDate.
 */
public class FlashSaleCampaignResponse {
}
