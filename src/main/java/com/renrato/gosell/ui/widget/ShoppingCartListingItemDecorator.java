package com.renrato.gosell.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration of the checkout lists. The delivery method page only declares a field of this
 * type, so it adds no offsets of its own.
 */
public class ShoppingCartListingItemDecorator extends RecyclerView.ItemDecoration {
}
