package com.renrato.gosell.ui.modules.tabs.home.model.collection;

import java.util.List;
import java.util.Map;

/**
 * Body of getCollectionItems: the filter applied to a collection's items. sort is "field,dir"
 * (e.g. "price,asc"); null values leave that filter out.
 */
public class CollectionItemsRequest {
    public String sort;
    /**
     * Boxed so an unset bound can be null rather than 0, which would be a real price.
     */
    public Double minPrice;
    public Double maxPrice;
    public List<Long> branchIds;
    public List<String> units;
    public List<String> promotions;
    public Map<String, List<String>> variations;
    public List<Long> segmentIds;
}
