package com.renrato.gosell.ui.modules.tabs.home.widget.countdownview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text slot for a deal's time left in the hot deal item. The search result holder keeps it hidden
 * and gives it no time, so it is a plain text view.
 */
public class CountdownView extends AppCompatTextView {

    /**
     * Only the View constructors, so layouts can inflate it. It adds nothing to AppCompatTextView.
     */
    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
