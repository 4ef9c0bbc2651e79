package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's width (or height) from its current size by a fixed amount: it shrinks by
 * delta, or grows by delta when reverse is set. The size stays at the end value.
 */
public class ResizeLayoutAnimation extends Animation {

    private final View view;
    private final int delta;
    private final int startSize;
    private final boolean reverse;
    private final boolean resizeWidth;

    /**
     * @param view        the view to resize
     * @param delta       pixels to take away (or add when reverse)
     * @param startSize   the size the animation starts from
     * @param reverse     false shrinks the view, true grows it
     * @param resizeWidth true changes the width, false the height
     */
    public ResizeLayoutAnimation(View view, int delta, int startSize, boolean reverse, boolean resizeWidth) {
        this.view = view;
        this.delta = delta;
        this.startSize = startSize;
        this.reverse = reverse;
        this.resizeWidth = resizeWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast truncates. Example: delta 200, startSize 300, time 0.5 gives change 100, so the
        // size is 200, or 400 when growing.
        int change = (int) (delta * interpolatedTime);
        int size = reverse ? startSize + change : startSize - change;
        // Layout params are written on every frame and never restored, so the end size stays. The
        // view must already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (resizeWidth) {
            params.width = size;
        } else {
            params.height = size;
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the view's bounds move during the animation.
        return true;
    }
}
