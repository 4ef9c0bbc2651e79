/*
 * Button-like view with a left icon and a label that handles its own touches: it marks the icon
 * pressed while a finger is down and calls the stored click listener only when the finger lifts
 * inside the view's bounds. Icon, label text and label colour come from XML attributes in init.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.StringUtils;

public class LoginButtonView extends FrameLayout implements View.OnTouchListener {

    @BindView(R.id.social_login_button_icon_left)
    ImageView ivIconLeft;
    @BindView(R.id.social_login_button_text)
    FontTextView tvBtnText;

    private OnClickListener mClickListener;

    public LoginButtonView(Context context) {
        super(context);
        init(context, null);
    }
    public LoginButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.social_login_button, this, false);
        addView(layout);
        // Bound only after addView, because binding searches this view and the inflated children
        // must already be attached.
        ButterKnife.bind(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LoginButtonView);
        // A missing icon gives resource 0, which removes the icon background.
        int iconSrc = ta.getResourceId(1, 0);
        // Styleable indices: 0 text colour (defaults to the text view's current colour), 1 icon, 2 text.
        int textColor = ta.getColor(0, tvBtnText.getCurrentTextColor());
        String text = ta.getString(2);

        setIcon(iconSrc);
        setText(text);
        tvBtnText.setTextColor(textColor);
        setOnTouchListener(this);
    }

    public void setIcon(int src) {
        // The icon is set as background, not as image content.
        ivIconLeft.setBackgroundResource(src);

    }

    public void setText(String text) {
        if(StringUtils.isEmpty(text)) {
            return;
        }
        tvBtnText.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ivIconLeft.setPressed(false);
            // Example: lifting at x equal to the width counts as outside, so no click fires.
            if(mClickListener != null && event.getX() >= 0 && event.getX() < v.getWidth()
                    && event.getY() >= 0 && event.getY() < v.getHeight()) {
                mClickListener.onClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ivIconLeft.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            ivIconLeft.setPressed(false);
        }
        // Every event is consumed, so the default click handling never runs and clicks come only
        // through this method.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored instead of passed to View, so the listener is invoked only from onTouch.
        mClickListener = l;
    }
}
