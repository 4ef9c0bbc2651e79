package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed vertical space below each item of a list; the last item gets it only when
 * spaceAfterLastItem is set.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;
    private final boolean spaceAfterLastItem;

    /**
     * verticalSpaceHeight is in pixels.
     */
    public VerticalSpaceItemDecoration(int verticalSpaceHeight, boolean spaceAfterLastItem) {
        this.verticalSpaceHeight = verticalSpaceHeight;
        this.spaceAfterLastItem = spaceAfterLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has position NO_POSITION (-1), so it keeps the space unless the
        // list is empty.
        if (spaceAfterLastItem || position != state.getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
