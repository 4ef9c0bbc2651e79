package com.renrato.gosell.ui.modules.tabs.home.model.search_v2;

/**
 * One row of the search results. The view type picks the row's holder in SearchAdapter (0 product,
 * 1 loading); uniqueId tells rows apart when the list is diffed.
 */
public class BaseSearchModel {
    protected int viewType;
    /**
     * Must differ between rows that are different, because the list diff matches rows by this
     * value.
     */
    protected String uniqueId;

    /**
     * Subclasses pass their fixed view type, as PADSearchModel passes 0.
     */
    public BaseSearchModel(int viewType, String uniqueId) {
        this.viewType = viewType;
        this.uniqueId = uniqueId;
    }

    public int getViewType() {
        return viewType;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
