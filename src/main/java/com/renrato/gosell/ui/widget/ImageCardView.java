package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded image for cards (avatars, product and shop images): loads an image URL or an
 * AmazonImageModel at its own laid-out size, as RoundedImageViewPlus does.
 */
public class ImageCardView extends RoundedImageViewPlus {

    /**
     * Loading and rounding all come from RoundedImageViewPlus; the constructors only pass through.
     */
    public ImageCardView(Context context) {
        super(context);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
