package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A store menu with its collections (getAllStoreMenus).
 */
public class MenuModel {
}
