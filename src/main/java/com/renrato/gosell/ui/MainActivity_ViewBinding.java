/*
 * ButterKnife binder for MainActivity: it writes the pager, bottom navigation and cover view into
 * the activity's fields and reads the pager margin from resources; unbind clears the view fields
 * once.
 */
package com.renrato.gosell.ui;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.BottomNavigationViewEx;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

/**
 * Binds the main screen's pager, bottom navigation and its cover, and reads the pager margin.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_navigation, "field 'mBottomNavigationView'", BottomNavigationViewEx.class);
    target.mViewBottomNavigationCover = Utils.findRequiredView(source, R.id.activity_view_bottom_navigation_cover, "field 'mViewBottomNavigationCover'");

    Context context = source.getContext();
    // A pixel size read from a dimension resource, not from a view, so unbind leaves it as it is.
    target.marginViewPager = context.getResources().getDimensionPixelSize(R.dimen.default_margin_viewpager);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomNavigationView = null;
    target.mViewBottomNavigationCover = null;
  }
}
