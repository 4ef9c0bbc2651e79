/*
 * Replacement for ItemData of the com.greenfrvr hashtag-view library, which no package registry
 * serves: one tag of a HashtagView, its data, its view and whether it is selected.
 */
package com.greenfrvr.hashtagview;

import android.view.View;

public class ItemData<T> {

    private final T data;
    private View view;
    private boolean selected;

    ItemData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public View getView() {
        return view;
    }

    void setView(View view) {
        this.view = view;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
