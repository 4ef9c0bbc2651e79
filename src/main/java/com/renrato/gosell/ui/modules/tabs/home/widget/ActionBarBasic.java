/*
 * Inflates its layout into itself and keeps the back button and title views, which the public
 * setters then change directly. Every constructor runs init, so the setters work however the view
 * is created.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;

/**
 * Plain screen header: a back button on the left and a centred title. Screens set the title,
 * colours, back icon and back action.
 */
public class ActionBarBasic extends RelativeLayout {

    private ImageView mBtnBack;
    private TextView mTvTitle;

    public ActionBarBasic(Context context) {
        super(context);
        init();
    }

    public ActionBarBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarBasic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar_basic, this, true);
        mBtnBack = findViewById(R.id.action_bar_basic_img_back);
        mTvTitle = findViewById(R.id.action_bar_basic_tv_title);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setBackIcon(int resId) {
        mBtnBack.setImageResource(resId);
    }

    /**
     * Replaces any earlier listener; nothing here sets one, so the back button does nothing until
     * a screen calls this.
     */
    public void setBackBtnClicked(View.OnClickListener listener) {
        mBtnBack.setOnClickListener(listener);
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibleBackBtn(int visibility) {
        mBtnBack.setVisibility(visibility);
    }
}
