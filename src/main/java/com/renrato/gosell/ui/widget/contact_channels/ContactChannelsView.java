package com.renrato.gosell.ui.widget.contact_channels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Area of the cart tab that holds the store's contact channels; the cart screen keeps it hidden.
 */
public class ContactChannelsView extends LinearLayout {

    /**
     * A plain LinearLayout; its children come from the layout it is inflated in.
     */
    public ContactChannelsView(Context context) {
        super(context);
    }

    public ContactChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
