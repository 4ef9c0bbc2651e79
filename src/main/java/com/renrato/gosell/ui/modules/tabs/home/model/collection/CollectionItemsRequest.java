package com.renrato.gosell.ui.modules.tabs.home.model.collection;

/**
 * Body of getCollectionItems: the filter applied to a collection's items.
 */
public class CollectionItemsRequest {
}
