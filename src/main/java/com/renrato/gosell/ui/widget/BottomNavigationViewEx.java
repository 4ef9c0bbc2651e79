package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.renrato.gosell.R;

/**
 * Bottom navigation bar that selects items by index, can be linked to a ViewPager (the item and
 * the page follow each other) and reports a tap on the item already selected.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * Told when the user taps the item that is already selected.
     */
    public interface OnNavigationCurrentItemSelected {
        void currentItemSelected(int position);
    }

    private OnNavigationCurrentItemSelected mCurrentItemSelected;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public BottomNavigationViewEx(Context context) {
        super(context);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Reports the tapped item's index, or -1 if the item is not in the menu.
        setOnNavigationItemReselectedListener(item -> {
            if (mCurrentItemSelected != null) {
                mCurrentItemSelected.currentItemSelected(indexOf(item));
            }
        });
    }

    public void setCurrentItemSelected(OnNavigationCurrentItemSelected listener) {
        mCurrentItemSelected = listener;
    }

    /**
     * Selects the item at the given index; a linked pager moves to the same page.
     */
    public void setCurrentItem(int index) {
        Menu menu = getMenu();
        // Out-of-range indexes are ignored, including -1.
        if (index < 0 || index >= menu.size()) {
            return;
        }
        int itemId = menu.getItem(index).getItemId();
        // Selecting the current item again would count as a reselection.
        if (getSelectedItemId() != itemId) {
            setSelectedItemId(itemId);
        }
    }

    /**
     * Links the bar to the pager: a selected item shows its page, and a page change selects its
     * item. The bar starts on the pager's current page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches the page listener from any pager linked before, so an old pager no longer moves
        // the bar.
        unregisterOnPageChangeListener();
        mViewPager = viewPager;
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Replaces any item-selected listener set earlier. Returning true lets the item show as
        // selected.
        setOnNavigationItemSelectedListener(item -> {
            int index = indexOf(item);
            if (mViewPager != null && index >= 0) {
                // false jumps straight to the page without a scroll animation.
                mViewPager.setCurrentItem(index, false);
            }
            return true;
        });
        // The bar starts on the pager's current page. setCurrentItem skips the call when that item
        // is already selected.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public void unregisterOnPageChangeListener() {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        // Only the page listener is dropped. The bar's item listener still moves the pager kept in
        // mViewPager.
        mPageChangeListener = null;
    }

    /**
     * The item view at the given index, or null when there is none.
     */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null || position < 0 || position >= menuView.getChildCount()) {
            return null;
        }
        // The cast expects every child of the menu view to be an item view.
        return (BottomNavigationItemView) menuView.getChildAt(position);
    }

    public void setIconVisibility(boolean visible) {
        BottomNavigationMenuView menuView = getMenuView();
        if (menuView == null) {
            return;
        }
        for (int i = 0; i < menuView.getChildCount(); i++) {
            // Items without a view with this id are skipped.
            View icon = menuView.getChildAt(i).findViewById(R.id.icon);
            if (icon != null) {
                icon.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void setTextVisibility(boolean visible) {
        setLabelVisibilityMode(visible ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED
                : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }

    /**
     * With animation the selected label grows; without it both labels keep one size.
     */
    public void enableAnimation(boolean enable) {
        // Inactive labels always use the base style. Only the active one differs when animation is
        // on.
        setItemTextAppearanceInactive(R.style.BottomNavigationLabel);
        setItemTextAppearanceActive(enable ? R.style.BottomNavigationLabelActive : R.style.BottomNavigationLabel);
    }

    /**
     * Shifting mode shows the label of the selected item only.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Item shifting moves the items sideways when the selection changes.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Tints the selected item's icon with the shop's primary colour and the others black.
     */
    public void setColorPrimaryConfig(int colorPrimary) {
        // The first matching state wins, so the checked state must come first. The empty set
        // matches every other item.
        setItemIconTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{colorPrimary, Color.BLACK}));
    }

    /**
     * Matched by item id, so -1 means the item is not in this menu.
     */
    private int indexOf(MenuItem item) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null when no child is a menu view. Callers then do nothing.
     */
    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) getChildAt(i);
            }
        }
        return null;
    }
}
