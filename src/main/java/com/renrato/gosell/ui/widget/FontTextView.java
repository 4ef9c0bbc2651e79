package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renrato.gosell.utils.FontHelper;

/**
 * Text view drawn in the app's font: bold text (android:textStyle="bold") uses the "semibold"
 * face, everything else the "regular" one. Callers may still set another typeface afterwards.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        setTypeface(appTypeface(getTypeface()));
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(appTypeface(getTypeface()));
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(appTypeface(getTypeface()));
    }

    /**
     * The app face matching the weight of the typeface the view was inflated with.
     */
    static Typeface appTypeface(Typeface current) {
        // A null typeface, the platform default, counts as regular.
        boolean bold = current != null && current.isBold();
        // Only the bold flag is read: italic is not carried over, so bold italic becomes plain
        // semibold.
        return FontHelper.getInstance().getTypeface(bold ? "semibold" : "regular");
    }
}
