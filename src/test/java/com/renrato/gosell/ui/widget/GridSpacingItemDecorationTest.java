/*
 * Checks the item offsets GridSpacingItemDecoration gives a three-column grid with spacing 12,
 * both with and without edge spacing. The offsets helper builds a real RecyclerView with six cells
 * of height 50 and lays it out at 300 × 600. It then calls getItemOffsets on each child and stores
 * the rect by adapter position.
 */
package com.renrato.gosell.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Lays out six cells in three columns and returns the offsets the decoration gives each. */
    private static Rect[] offsets(boolean includeEdge) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // Arguments: 3 columns, spacing 12, and whether the outer edges also get spacing.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 12, includeEdge);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Children exist only after measure and layout. At 600 high, both rows of 50 fit, so all
        // six positions receive a rect.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        Rect[] result = new Rect[6];
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, child, list, new RecyclerView.State());
            // Rects are stored by adapter position, not child index, so the array index always
            // matches the item's position.
            result[list.getChildAdapterPosition(child)] = rect;
        }
        return result;
    }

    @Test
    public void columnsShareTheSpacingEvenly() {
        Rect[] withEdge = offsets(true);
        // With edges, each column's left and right add up to 16, and the touching sides of
        // neighbouring cells add up to 12 (4 + 8, then 8 + 4). A top of 12 appears only in the
        // first row, and every cell gets a bottom of 12.
        assertEquals(new Rect(12, 12, 4, 12), withEdge[0]);
        assertEquals(new Rect(8, 12, 8, 12), withEdge[1]);
        assertEquals(new Rect(4, 12, 12, 12), withEdge[2]);
        assertEquals(new Rect(12, 0, 4, 12), withEdge[3]);

        Rect[] inner = offsets(false);
        // Without edges, the outer sides are 0 and each column's sides add up to 8, while
        // neighbours still sum to 12. Rows after the first get a top of 12 and no cell gets a
        // bottom.
        assertEquals(new Rect(0, 0, 8, 0), inner[0]);
        assertEquals(new Rect(4, 0, 4, 0), inner[1]);
        assertEquals(new Rect(8, 0, 0, 0), inner[2]);
        assertEquals(new Rect(0, 12, 8, 0), inner[3]);
    }
}
