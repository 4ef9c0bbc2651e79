package com.renrato.gosell.ui.modules.messenger.utils;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager page listener with empty callbacks, so users override only the ones they need.
 */
public abstract class BCOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * This is called on every frame of a scroll, so an override here should stay cheap.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
