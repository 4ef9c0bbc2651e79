/*
 * A compound cart button that inflates its own layout of an icon, a container and a counter badge,
 * binds them through ButterKnife, and lets callers tint the parts, set the badge count with or
 * without a pop-in animation, and get taps from all three parts through one listener. The badge
 * text and visibility are derived from itemCount by updateItemCount.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;

public class ShoppingCartButton extends RelativeLayout {
    @BindView(R.id.layout_shopping_cart_button_layout)
    RelativeLayout btnLayout;
    @BindView(R.id.layout_shopping_cart_button_ic_btn)
    ImageView icBtn;
    @BindView(R.id.layout_shopping_cart_button_tv_item_counter)
    FontTextView tvItemCounter;

    private OnOneClickListener listener;
    /**
     * Last value passed to updateItemCount; it starts at 0, so the badge is hidden until a
     * positive count arrives.
     */
    private int itemCount;

    public ShoppingCartButton(Context context) {
        super(context);
        itemCount = 0;
        init();
    }

    public ShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemCount = 0;
        init();
    }

    public ShoppingCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemCount = 0;
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot false and attached by addView below, so its
        // root becomes a single child of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_shopping_cart_button, this, false);
        // Binding must come before updateItemCount, which dereferences tvItemCounter; until bind
        // runs the fields are null.
        ButterKnife.bind(this, view);
        updateItemCount(itemCount);
        addView(view);
        icBtn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {

            }
        });
    }

    public void setTextColorForCartItemCounter(int color) {
        tvItemCounter.setTextColor(color);
    }

    public void setBackgroundColorForCartItemCounter(int color) {
        // SRC_IN keeps the background drawable's shape and replaces its colour with the given one.
        tvItemCounter.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setColorFilter(int color) {
        // SRC_ATOP paints the colour only over the icon's opaque pixels.
        icBtn.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void updateItemCount(int count) {
        this.itemCount = count;

        // For example, 0 or -3 hides the badge but still sets its text, 42 shows "42", and 150
        // shows "99+", so the badge never needs more than three characters.
        if (count <= 0) {
            tvItemCounter.setVisibility(INVISIBLE);
            tvItemCounter.setText(String.valueOf(itemCount));

        } else if (count < 100) {
            tvItemCounter.setVisibility(VISIBLE);
            tvItemCounter.setText(String.valueOf(itemCount));

        } else {
            tvItemCounter.setVisibility(VISIBLE);
            tvItemCounter.setText("99+");
        }

    }

    public void updateItemCountWithAnimation(int count) {
        updateItemCount(count);

        // Both axes grow from 20% to full size over 500 ms, and the OvershootInterpolator carries
        // the badge past full size before it settles. The animation runs even when updateItemCount
        // left the badge invisible.
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(tvItemCounter, "scaleX", .2f, 1f);
        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(tvItemCounter, "scaleY", .2f, 1f);

        scaleXAnimation.setDuration(500);
        scaleYAnimation.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.play(scaleXAnimation).with(scaleYAnimation);
        animatorSet.start();

    }

    /**
     * Super is not called, so this view itself gets no listener, and the tapped child view, not
     * this button, is passed to l. A null l leaves wrappers that do nothing and replaces the
     * listener set in init.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        icBtn.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
            }
        });

        btnLayout.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
            }
        });

        tvItemCounter.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }
}
