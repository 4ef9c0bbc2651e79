/*
 * Replacement for HashtagView of the com.greenfrvr hashtag-view library, which no package registry
 * serves. Lays its tags out in rows that wrap at the view's width; a tap toggles a tag's selection
 * and tells the select listeners. Only the members that the app calls are here.
 */
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays tags out in rows that wrap at the view's width with a fixed 8dp spacing, and toggles a
 * tag's selection on every tap before telling the listeners. The constructor reads none of the
 * library's XML attributes, so tag styling set in a layout has no effect here, unlike the library,
 * which styles its tags from them.
 */
public class HashtagView extends ViewGroup {

    /** Rows start at the left edge. */
    public static final int COMPOSE_LEFT = 0;
    /** Rows are centred. */
    public static final int COMPOSE_CENTER = 1;

    public interface TagsSelectListener {
        void onItemSelected(Object item, boolean selected);
    }

    private final List<ItemData> data = new ArrayList<>();
    private final List<TagsSelectListener> selectListeners = new ArrayList<>();
    private int composeMode = COMPOSE_LEFT;
    private final int spacing;

    public HashtagView(Context context) {
        this(context, null);
    }

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setComposeMode(int composeMode) {
        this.composeMode = composeMode;
        requestLayout();
    }

    public <T> void setData(List<T> list) {
        removeAllViews();
        data.clear();
        for (T item : list) {
            ItemData<T> itemData = new ItemData<>(item);
            TextView tag = new TextView(getContext());
            tag.setText(String.valueOf(item));
            tag.setGravity(Gravity.CENTER);
            // Tags are plain TextViews with no background, so the selected state that
            // redecorateItem sets changes nothing visible.
            tag.setPadding(spacing * 3 / 2, spacing / 2, spacing * 3 / 2, spacing / 2);
            tag.setOnClickListener(v -> {
                itemData.setSelected(!itemData.isSelected());
                redecorateItem(itemData);
                for (TagsSelectListener listener : new ArrayList<>(selectListeners)) {
                    listener.onItemSelected(itemData.getData(), itemData.isSelected());
                }
            });
            itemData.setView(tag);
            data.add(itemData);
            addView(tag);
        }
    }

    public List<ItemData> getMyData() {
        return data;
    }

    public void addOnTagSelectListener(TagsSelectListener listener) {
        selectListeners.add(listener);
    }

    /** Brings the tag's view in line with its selected state. */
    public void redecorateItem(ItemData itemData) {
        itemData.getView().setSelected(itemData.isSelected());
        itemData.getView().refreshDrawableState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + spacing + childWidth > maxWidth) {
                height += rowHeight + spacing;
                width = Math.max(width, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? spacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        width = Math.max(width, rowWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int top = 0;
        int start = 0;
        while (start < getChildCount()) {
            // gather one row
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                int childWidth = getChildAt(end).getMeasuredWidth();
                int next = rowWidth + (rowWidth > 0 ? spacing : 0) + childWidth;
                if (rowWidth > 0 && next > maxWidth) {
                    break;
                }
                rowWidth = next;
                rowHeight = Math.max(rowHeight, getChildAt(end).getMeasuredHeight());
                end++;
            }
            int left = composeMode == COMPOSE_CENTER ? Math.max(0, (maxWidth - rowWidth) / 2) : 0;
            for (int i = start; i < end; i++) {
                android.view.View child = getChildAt(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + spacing;
            }
            top += rowHeight + spacing;
            start = end;
        }
    }
}
