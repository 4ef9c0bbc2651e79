package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Row of text segments of which one is chosen at a time (for example the user's gender): the
 * segments are the radio buttons placed inside it in the layout.
 */
public class SegmentTextIosStyle extends RadioGroup {

    public SegmentTextIosStyle(Context context) {
        super(context);
        // Only the code-built instance is set horizontal. From XML the layout decides, and
        // RadioGroup's default is vertical.
        setOrientation(HORIZONTAL);
    }

    public SegmentTextIosStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
