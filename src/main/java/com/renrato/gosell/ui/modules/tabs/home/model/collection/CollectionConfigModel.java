package com.renrato.gosell.ui.modules.tabs.home.model.collection;

import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.List;
import java.util.Map;

/**
 * How a collection screen is set up (getCollectionConfig): its menu and the filters it offers. The
 * same FilterOptions type also holds the filter the shopper picked.
 */
public class CollectionConfigModel {
    private Menu menu;
    private FilterOptions filterOptions;

    public Menu getMenu() {
        return menu;
    }

    public FilterOptions getFilterOptions() {
        return filterOptions;
    }

    public static class Menu {
        private String name;
        private List<CollapsibleMenuItem> menuItems;

        public String getName() {
            return name;
        }

        public List<CollapsibleMenuItem> getMenuItems() {
            return menuItems;
        }
    }

    /**
     * Filter dimensions. A negative price bound means unset; variation maps a variation name to its
     * values.
     */
    public static class FilterOptions {
        /**
         * May be null; no empty map is created here, so check before iterating.
         */
        private Map<String, List<String>> variation;
        /**
         * filterBranch and priceRange are primitives and read false when absent, even if the
         * matching list or bounds are present.
         */
        private boolean filterBranch;
        private List<Branch> branch;
        private List<String> unit;
        private List<String> promotion;
        private boolean priceRange;
        /**
         * Starts at -1 so a bound the config never sets stays marked unset instead of reading as a
         * price of 0.
         */
        private double priceFrom = -1;
        private double priceTo = -1;

        public Map<String, List<String>> getVariation() {
            return variation;
        }

        public boolean isFilterBranch() {
            return filterBranch;
        }

        public List<Branch> getBranch() {
            return branch;
        }

        public List<String> getUnit() {
            return unit;
        }

        public List<String> getPromotion() {
            return promotion;
        }

        public boolean isPriceRange() {
            return priceRange;
        }

        public double getPriceFrom() {
            return priceFrom;
        }

        public double getPriceTo() {
            return priceTo;
        }
    }

    public static class Branch {
        private long id;

        public long getId() {
            return id;
        }
    }
}
