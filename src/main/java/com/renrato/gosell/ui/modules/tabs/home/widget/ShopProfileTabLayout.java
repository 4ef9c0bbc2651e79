package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip of the cart and order history screens; screens colour it and fill it from their
 * ViewPager through the TabLayout API.
 */
public class ShopProfileTabLayout extends TabLayout {

    /**
     * Only the View constructors, so layouts can inflate it. All behaviour is TabLayout's.
     */
    public ShopProfileTabLayout(Context context) {
        super(context);
    }

    public ShopProfileTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopProfileTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
