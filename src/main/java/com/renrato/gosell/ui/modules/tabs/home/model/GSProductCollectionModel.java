package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A collection that holds a product (getProductCollectionName).
 */
public class GSProductCollectionModel {
}
