/*
 * Adds headerSpacing above the first adapter item and footerSpacing below the last one in a
 * RecyclerView, and gives every other item no offset.
 */
package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private int headerSpacing;
    private int footerSpacing;

    public HeaderFooterSpaceItemDecorator(int headerSpacing, int footerSpacing) {
        this.headerSpacing = headerSpacing;
        this.footerSpacing = footerSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With a single item, position 0 equals endPosition, so that item gets both the top and
        // the bottom spacing.
        int endPosition = parent.getAdapter().getItemCount() - 1;
        if (position == 0) { //header
            outRect.top = headerSpacing;
        }

        if (endPosition == position) { // footer
            outRect.bottom = footerSpacing;
        }
    }
}
