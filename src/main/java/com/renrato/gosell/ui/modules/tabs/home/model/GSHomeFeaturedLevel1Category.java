package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A featured category with its items on the home screen (getHomeFeaturedCategories).
 */
public class GSHomeFeaturedLevel1Category {
}
