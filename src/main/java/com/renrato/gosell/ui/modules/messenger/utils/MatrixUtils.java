package com.renrato.gosell.ui.modules.messenger.utils;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image geometry for the photo viewer's opening animation.
 */
public class MatrixUtils {

    /**
     * A copy of the matrix that maps the view's drawable onto the view, so the viewer can start
     * its image exactly where the thumbnail shows it. FIT_XY, which ImageView draws by resizing
     * the drawable instead of with a matrix, gets the equivalent scale. Null when the view shows
     * no drawable.
     */
    public static Matrix getImageMatrix(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The matrix is copied so the caller can change the result without moving the thumbnail's
        // own image.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // A zero or unknown (-1) intrinsic size would be divided by, so in that case the view's
        // own matrix is kept.
        if (imageView.getScaleType() == ImageView.ScaleType.FIT_XY && drawableWidth > 0 && drawableHeight > 0) {
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            // For example, a 400x300 drawable in a 200x200 content area scales by 0.5 horizontally
            // and 0.667 vertically.
            matrix.setScale((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        }
        return matrix;
    }
}
