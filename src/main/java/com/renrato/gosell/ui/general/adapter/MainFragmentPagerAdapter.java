/*
 * Feeds a ViewPager from a fixed fragment list with optional page titles.
 */
package com.renrato.gosell.ui.general.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the given fragments in list order; page i shows titles[i], or no title when the list
 * is shorter.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private List<String> pageTitles = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setPageTitles(List<String> pageTitles) {
        // A null list becomes empty, so every title reads as null; notifyDataSetChanged makes the
        // pager ask for the titles again.
        this.pageTitles = pageTitles != null ? pageTitles : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments and titles [Home, Cart], pages 0 and 1 get those titles and page 2
        // gets null.
        return position < pageTitles.size() ? pageTitles.get(position) : null;
    }
}
