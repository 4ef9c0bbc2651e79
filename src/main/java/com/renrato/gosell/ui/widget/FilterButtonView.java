package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrato.gosell.R;
import com.renrato.gosell.utils.AppUtils;

/**
 * Filter icon button with a round badge in its top right corner counting the filters in use;
 * the badge is hidden while the count is 0.
 */
public class FilterButtonView extends FrameLayout {

    private TextView mTvBadge;

    public FilterButtonView(Context context) {
        super(context);
        init();
    }

    public FilterButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Rounded to whole pixels, e.g. 16 dp at density 2.625 gives 42 px.
        int badgeSize = AppUtils.dpToPixel(16, getContext());
        int iconPadding = AppUtils.dpToPixel(6, getContext());

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.ic_filter);
        icon.setContentDescription(getContext().getString(R.string.filter_button_description));
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));
        mTvBadge = new FontTextView(getContext());
        mTvBadge.setBackground(badgeBackground);
        mTvBadge.setTextColor(Color.WHITE);
        mTvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTvBadge.setGravity(Gravity.CENTER);
        // Hidden until setBadge gets a count above 0.
        mTvBadge.setVisibility(GONE);
        // Added after the icon, so the badge is drawn over it. END puts it top left in
        // right-to-left layouts.
        addView(mTvBadge, new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
    }

    public void setBadge(int count) {
        // The text is set even when the count hides the badge, so it is current when the badge
        // shows again.
        mTvBadge.setText(String.valueOf(count));
        // A negative count hides the badge, as 0 does.
        mTvBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
