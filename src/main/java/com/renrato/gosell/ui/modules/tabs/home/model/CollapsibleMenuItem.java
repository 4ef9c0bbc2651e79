package com.renrato.gosell.ui.modules.tabs.home.model;

import java.util.List;

/**
 * An item of a collapsible store menu (getCollapsibleMenuItems, getCurrentHeaderMenu). It opens a
 * collection, a page, a blog, an article or an external link given by dataValue, and may hold
 * sub items. The "All" item built by the app has no id.
 */
public class CollapsibleMenuItem {
    private Long id;
    private String name;
    private long collectionId;
    private String dataValue;
    private List<CollapsibleMenuItem> subMenuItems;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public String getDataValue() {
        return dataValue;
    }

    /**
     * The page id held by dataValue: its last path segment, so "/page/about-us" or a full page URL
     * gives "about-us" and a bare id stays as it is.
     */
    public String getUsablePageId() {
        if (dataValue == null) return null;
        String value = dataValue.trim();
        // Trailing slashes are stripped first, so "/page/about-us/" still gives "about-us" rather
        // than an empty string.
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        // With no slash, lastIndexOf gives -1, so the whole value is returned. An empty or "/"
        // value gives "".
        return value.substring(value.lastIndexOf('/') + 1);
    }

    /**
     * True when the given item is this item or one of its sub items, at any depth. Items without an
     * id match nothing.
     */
    public boolean isContent(CollapsibleMenuItem item) {
        // The null checks run before equals, so two items that both lack an id never match.
        if (item == null || item.id == null) return false;
        // equals rather than ==, because boxed Long values are not compared by reference reliably.
        if (item.id.equals(id)) return true;
        if (subMenuItems != null) {
            for (CollapsibleMenuItem subItem : subMenuItems) {
                // Recursion depth follows the menu nesting; null sub items are skipped.
                if (subItem != null && subItem.isContent(item)) return true;
            }
        }
        return false;
    }
}
