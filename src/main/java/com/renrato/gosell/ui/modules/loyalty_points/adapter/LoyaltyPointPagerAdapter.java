package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renrato.gosell.R;

/**
 * Pages the two point histories of the loyalty screen: earned, then redeemed. Both pages are
 * already children of the ViewPager in the screen's layout; each page is the child that holds the
 * page's list, and it stays attached when the pager lets it go.
 */
public class LoyaltyPointPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position and kept in step with PAGE_TITLES: 0 is earned, 1 is redeemed. Both
     * arrays must have the same length, since getCount reads only this one.
     */
    private static final int[] PAGE_LIST_IDS = {R.id.rlvEarningPoints, R.id.rlvRedeemPoints};
    private static final int[] PAGE_TITLES = {R.string.loyalty_point_tab_earned, R.string.loyalty_points_redeemed};

    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PAGE_LIST_IDS.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page is found by the list it holds, not by its child position, so the layout order of
        // the pages does not matter. Nothing is ever added to the container.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.findViewById(PAGE_LIST_IDS[position]) != null) {
                return child;
            }
        }
        // Reached when the layout holds no child with the list for this position.
        throw new IllegalStateException("No page holds list " + position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pages belong to the layout, so they are kept.
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view is itself the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are null until setContext has been called.
        return mContext != null ? mContext.getString(PAGE_TITLES[position]) : null;
    }
}
