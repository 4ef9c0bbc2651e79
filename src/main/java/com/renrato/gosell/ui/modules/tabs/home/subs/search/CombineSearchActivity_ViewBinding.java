/*
 * Binds the search activity's views to its fields by id and clears them again. The constructor
 * looks every view up once, and each lookup is required. unbind nulls the same fields and drops
 * the activity, so it can run only once per binding. The layout must already be inflated under the
 * root view, since every lookup starts there.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.GoSellSearchBar;

public class CombineSearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private CombineSearchActivity target;

  @UiThread
  public CombineSearchActivity_ViewBinding(CombineSearchActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombineSearchActivity_ViewBinding(CombineSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class. The quoted field name is used in that message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_combine, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvSearchResults = Utils.findRequiredViewAsType(source, R.id.rv_search_results, "field 'mRvSearchResults'", RecyclerView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", GoSellSearchBar.class);
    target.mBtnClearAllHashTags = Utils.findRequiredViewAsType(source, R.id.btn_clear_all_hash_tag, "field 'mBtnClearAllHashTags'", TextView.class);
    target.mHashTagWrapper = Utils.findRequiredViewAsType(source, R.id.rl_hash_tag_wrapper, "field 'mHashTagWrapper'", RelativeLayout.class);
    // mFlMainContent and the containers below are bound as RelativeLayout, so the layout must use
    // that type for those ids.
    target.mFlMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'mFlMainContent'", RelativeLayout.class);
    target.rlSearchSuggestionResultContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchSuggestionResultContainer, "field 'rlSearchSuggestionResultContainer'", RelativeLayout.class);
    target.rlSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchResultContainer, "field 'rlSearchResultContainer'", RelativeLayout.class);
    target.rlSearchHistoryContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchHistoryContainer, "field 'rlSearchHistoryContainer'", RelativeLayout.class);
    target.llNoSearchHistory = Utils.findRequiredViewAsType(source, R.id.llNoSearchHistory, "field 'llNoSearchHistory'", LinearLayout.class);
    target.llNoResultFound = Utils.findRequiredViewAsType(source, R.id.llNoResultFound, "field 'llNoResultFound'", LinearLayout.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", ListView.class);
    target.ivSuggestionLoading = Utils.findRequiredViewAsType(source, R.id.ivSuggestionLoading, "field 'ivSuggestionLoading'", ImageView.class);
    target.rlvSuggestions = Utils.findRequiredViewAsType(source, R.id.rlvSuggestions, "field 'rlvSuggestions'", RecyclerView.class);
    target.rlSearchSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchSuggestionContainer, "field 'rlSearchSuggestionContainer'", RelativeLayout.class);
    target.tvDisplayMore = Utils.findRequiredViewAsType(source, R.id.tvDisplayMore, "field 'tvDisplayMore'", TextView.class);
    target.pbLoadingMore = Utils.findRequiredViewAsType(source, R.id.pbLoadingMore, "field 'pbLoadingMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated call cannot reuse this binding.
    this.target = null;

    // Nulling every field releases the views while the activity object lives on, so the activity
    // must not touch them after this.
    target.mRefreshLayout = null;
    target.mRvSearchResults = null;
    target.mSearchBar = null;
    target.mBtnClearAllHashTags = null;
    target.mHashTagWrapper = null;
    target.mFlMainContent = null;
    target.rlSearchSuggestionResultContainer = null;
    target.rlSearchResultContainer = null;
    target.rlSearchHistoryContainer = null;
    target.llNoSearchHistory = null;
    target.llNoResultFound = null;
    target.lvSearchHistory = null;
    target.ivSuggestionLoading = null;
    target.rlvSuggestions = null;
    target.rlSearchSuggestionContainer = null;
    target.tvDisplayMore = null;
    target.pbLoadingMore = null;
  }
}
