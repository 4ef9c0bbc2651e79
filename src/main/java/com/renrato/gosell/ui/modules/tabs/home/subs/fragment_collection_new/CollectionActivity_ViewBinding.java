/*
 * Binds the collection screen's views into CollectionActivity's fields through ButterKnife's Utils
 * lookups, and wires clicks on four views to the activity's openMenu, openSortDialog and
 * onBackClicked. The one-argument constructor searches under the window's decor view, while the
 * two-argument one takes any root view. Each clickable view is also kept in a view* field so
 * unbind can detach its listener. unbind runs at most once and clears every bound field and
 * listener, so the activity holds no views after teardown.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class CollectionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind call is
   * detected.
   */
  private CollectionActivity target;

  /**
   * Kept only so unbind can remove the click listener; the back button and the menu icon have no
   * field on the activity.
   */
  private View viewImgBack;
  private View viewTvMenuName;
  private View viewIvMenuIcon;
  private View viewWrapBtnSort;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, and names the field in the message, so a layout that drops one of these ids fails at
    // bind time.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", ViewGroup.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvListItems = Utils.findRequiredViewAsType(source, R.id.rv_list_products, "field 'rvListItems'", RecyclerView.class);
    target.tvItemsCount = Utils.findRequiredViewAsType(source, R.id.tv_items_count, "field 'tvItemsCount'", FontTextView.class);
    target.groupMenu = Utils.findRequiredViewAsType(source, R.id.group_menu, "field 'groupMenu'", Group.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_menu_name, "field 'tvMenuName' and method 'openMenu'");
    target.tvMenuName = Utils.castView(view, R.id.tv_menu_name, "field 'tvMenuName'", FontTextView.class);
    viewTvMenuName = view;
    // DebouncingOnClickListener ignores a click that follows too soon after one it has just
    // handled, so a fast double tap does not call openMenu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", FontTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFilterNumber = Utils.findRequiredViewAsType(source, R.id.tvFilterNumber, "field 'tvFilterNumber'", TextView.class);
    target.pbLoadingMore = Utils.findRequiredViewAsType(source, R.id.pb_loading_more, "field 'pbLoadingMore'", ProgressBar.class);
    target.ivContainSortOptions = Utils.findRequiredViewAsType(source, R.id.iv_contain_sort_options, "field 'ivContainSortOptions'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wrap_btn_sort, "field 'btnSort' and method 'openSortDialog'");
    target.btnSort = Utils.castView(view, R.id.wrap_btn_sort, "field 'btnSort'", ViewGroup.class);
    viewWrapBtnSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSortDialog();
      }
    });
    target.flFilterContainer = Utils.findRequiredViewAsType(source, R.id.flFilterContainer, "field 'flFilterContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // The menu icon and the menu name both call openMenu, so either tap opens the same menu.
    view = Utils.findRequiredView(source, R.id.iv_menu_icon, "method 'openMenu'");
    viewIvMenuIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind fails fast here instead of reaching the listener fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call hits the guard above.
    this.target = null;

    target.rlHeader = null;
    target.ivFilter = null;
    target.swipeRefreshLayout = null;
    target.rvListItems = null;
    target.tvItemsCount = null;
    target.groupMenu = null;
    target.tvMenuName = null;
    target.tvEmpty = null;
    target.tvTitle = null;
    target.tvFilterNumber = null;
    target.pbLoadingMore = null;
    target.ivContainSortOptions = null;
    target.btnSort = null;
    target.flFilterContainer = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable.
    viewTvMenuName.setOnClickListener(null);
    viewTvMenuName = null;
    viewWrapBtnSort.setOnClickListener(null);
    viewWrapBtnSort = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvMenuIcon.setOnClickListener(null);
    viewIvMenuIcon = null;
  }
}
