/*
 * Compound view that inflates an icon-plus-label row into itself and configures it from XML
 * attributes: the icon resource, the label text and a horizontal alignment word. Callers can later
 * replace the text, colour or icon, and setLikeStatus switches both colour and icon together
 * between two fixed states.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.StringUtils;

public class ActionItemView extends FrameLayout {

    /**
     * Accepted values of the alignment attribute; anything else, including a missing attribute,
     * falls back to centre.
     */
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String CENTER = "center";

    @BindView(R.id.social_action_bar_item_ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.social_action_bar_item_tvText)
    FontTextView mTvText;

    @BindView(R.id.social_layout_action_bar_item_content)
    LinearLayout llContent;

    public ActionItemView(Context context) {
        super(context);
    }

    public ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated without attaching so ButterKnife can bind the fields against the inflated tree
        // before it is added as the single child.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.social_layout_action_bar_item, this, false);
        ButterKnife.bind(this, layout);

        addView(layout);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ActionItemView);
        // Styleable indices as read here: 0 alignment word, 1 icon resource (0 when absent), 2
        // label text.
        int iconSrc = ta.getResourceId(1, 0);
        String text = ta.getString(2);
        String textGravity = ta.getString(0);

        int gravity;
        if (LEFT.equals(textGravity)) {
            gravity = Gravity.LEFT;
        } else if (RIGHT.equals(textGravity)) {
            gravity = Gravity.RIGHT;
        } else {
            gravity = Gravity.CENTER;
        }

        llContent.setGravity(gravity);
        mIvIcon.setImageResource(iconSrc);
        mTvText.setText(text);


        // Recycled only after every attribute value has been read and applied.
        ta.recycle();
    }

    public void setText(String message) {
        // Null or empty text is ignored, so the previous label stays.
        if(StringUtils.isEmpty(message)) {
            return;
        }
        mTvText.setText(message);
    }

    public void setTextColor(int color) {
        mTvText.setTextColor(color);
    }

    public void setIcon(int iconSrc) {
        mIvIcon.setImageResource(iconSrc);
    }

    public void setLikeStatus(boolean liked) {
        if (liked) {
            setTextColor(Color.parseColor("#FFB000"));
            setIcon(R.drawable.ic_liked);
        } else {
            setTextColor(Color.parseColor("#9197A3"));
            setIcon(R.drawable.ic_social_like);
        }
    }
}
