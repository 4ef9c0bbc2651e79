/*
 * Starts or stops a loading animation whenever the view is attached, detached or changes
 * visibility, all through updateAnimation, which animates only while the view is attached and
 * VISIBLE. An Animatable drawable is started or stopped. Any other drawable gets an endless,
 * constant-speed 360-degree rotation around the view's centre.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Loading image that animates while it is attached and visible: an animated drawable plays, any
 * other drawable spins once a second.
 */
public class AnimationImageView extends AppCompatImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        // The new visibility is stored first so that updateAnimation reads it.
        super.setVisibility(visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // Only VISIBLE counts; INVISIBLE and GONE both stop the animation.
        boolean run = isAttachedToWindow() && getVisibility() == VISIBLE;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (run) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        } else if (run) {
            // A rotation that is already set is left alone, so repeated calls do not restart it.
            if (getAnimation() == null) {
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // One full turn every 1000 ms, repeated without end at constant speed.
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                startAnimation(rotate);
            }
        } else {
            // Removes the rotation whenever the view should not animate.
            clearAnimation();
        }
    }
}
