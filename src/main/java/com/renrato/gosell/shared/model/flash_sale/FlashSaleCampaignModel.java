package com.renrato.gosell.shared.model.flash_sale;

/**
 * A flash sale campaign, returned by getItemsByCampaign and checkProductFlashSale.
 */
public class FlashSaleCampaignModel {
}
