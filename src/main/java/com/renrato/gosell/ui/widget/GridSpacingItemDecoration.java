package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every cell in a grid equal spacing. Each column's left and right offsets add up to the
 * same total, so all columns stay the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int colCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.colCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Can be NO_POSITION (-1) for a view being removed, which gives a negative column here.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % colCount; // item column

        if (includeEdge) {
            // Integer math. With spacing 12 and 3 columns, the left/right offsets are 12/4, 8/8,
            // 4/12 for columns 0, 1 and 2.
            outRect.left = spacing - column * spacing / colCount; // spacing - column * ((1f / colCount) * spacing)
            outRect.right = (column + 1) * spacing / colCount; // (column + 1) * ((1f / colCount) * spacing)

            // Only the first row gets top spacing; every row gets bottom spacing, so the gaps
            // between rows stay at one spacing.
            if (position < colCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the outer sides get 0. With spacing 12 and 3 columns this gives 0/8,
            // 4/4, 8/0.
            outRect.left = column * spacing / colCount; // column * ((1f / colCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / colCount; // spacing - (column + 1) * ((1f / colCount) * spacing)

            if (position >= colCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
