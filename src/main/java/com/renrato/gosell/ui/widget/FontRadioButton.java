package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button drawn in the app's font, chosen by weight as in {@link FontTextView}.
 */
public class FontRadioButton extends AppCompatRadioButton {

    public FontRadioButton(Context context) {
        super(context);
        // Runs after super, so the typeface from the layout's textStyle is in place; appTypeface
        // reads its bold flag.
        setTypeface(FontTextView.appTypeface(getTypeface()));
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontTextView.appTypeface(getTypeface()));
    }

    public FontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontTextView.appTypeface(getTypeface()));
    }
}
