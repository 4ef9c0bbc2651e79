package com.renrato.gosell.ui.modules.tabs.home.subs.search;

/**
 * Product search by name, one page at a time.
 */
public interface CombineSearchPresenter {
    /**
     * Asks for one page of products whose name holds the keyword.
     */
    void searchPAD(int page, String keyword);
}
