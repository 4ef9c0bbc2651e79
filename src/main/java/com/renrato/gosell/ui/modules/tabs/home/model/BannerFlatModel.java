package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * Banner shown on the item detail screen (Market getBannerInDetail).
 */
public class BannerFlatModel {
}
