/*
 * Drives a product search screen that swaps between three panels: saved keyword history, live
 * suggestions while typing, and paged search results. Typing calls search(), which sends the
 * trimmed keyword and a page index to the presenter, and then getSuggestions(), which asks the
 * view model. Results come back through bindPAD or onNoResultsFound, and suggestions come back
 * through LiveData observers. Scrolling to the last result asks for the next page until a page of
 * fewer than 20 items arrives. Keywords are kept newest-first in the market cache, and prices in
 * both lists are adjusted again whenever user segments load.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fb_retargeting.FacebookRetargeting;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.adapter.SearchAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchHashTag;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.PADSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.segment.UserSegmentViewModel;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives search outcomes from the presenter through the CombineSearchView callbacks bindPAD and
 * onNoResultsFound, and keeps all paging and panel state itself.
 */
public class CombineSearchActivity extends BaseActivity implements CombineSearchView{

    private static final int GRID_SPAN_COUNT = 2;

    @BindView(R.id.srl_search_combine)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_results)
    RecyclerView mRvSearchResults;
    @BindView(R.id.search_bar)
    GoSellSearchBar mSearchBar;
    @BindView(R.id.btn_clear_all_hash_tag)
    TextView mBtnClearAllHashTags;
    @BindView(R.id.rl_hash_tag_wrapper)
    RelativeLayout mHashTagWrapper;

    @BindView(R.id.fl_main_content)
    RelativeLayout mFlMainContent;

    @BindView(R.id.rlSearchSuggestionResultContainer)
    RelativeLayout rlSearchSuggestionResultContainer;

    @BindView(R.id.rlSearchResultContainer)
    RelativeLayout rlSearchResultContainer;

    @BindView(R.id.rlSearchHistoryContainer)
    RelativeLayout rlSearchHistoryContainer;

    @BindView(R.id.llNoSearchHistory)
    LinearLayout llNoSearchHistory;

    @BindView(R.id.llNoResultFound)
    LinearLayout llNoResultFound;

    @BindView(R.id.lvSearchHistory)
    ListView lvSearchHistory;

    @BindView(R.id.ivSuggestionLoading)
    ImageView ivSuggestionLoading;

    @BindView(R.id.rlvSuggestions)
    RecyclerView rlvSuggestions;

    @BindView(R.id.rlSearchSuggestionContainer)
    RelativeLayout rlSearchSuggestionContainer;

    @BindView(R.id.tvDisplayMore)
    TextView tvDisplayMore;

    @BindView(R.id.pbLoadingMore)
    ProgressBar pbLoadingMore;

    /**
     * Trimmed keyword of the last request; search() compares the current text against it to decide
     * whether a new query has started and paging must restart.
     */
    private String mKeyword = "";
    private SearchAdapter mAdapter;
    private CombineSearchPresenter mPresenter;
    /**
     * mCurrentPage is a zero-based page index that searchMore() increments; the other two are
     * recomputed on each scroll callback for the end-of-list test.
     */
    private int mCurrentPage, mTotalItemCount, mLastVisibleItem;
    /**
     * mIsSearching and mIsSearchingMore block further paging and pull-to-refresh while a request
     * is open; handleAfterSearched() clears all three.
     */
    private boolean mIsRefresh, mIsSearching, mIsSearchingMore;
    /**
     * Makes the scroll listener ignore its first callback; refresh() sets it again.
     */
    private boolean mIsFirstTime = true;

    /**
     * Set to false once a page comes back shorter than 20 items or empty, which stops the scroll
     * listener from asking for more.
     */
    private boolean mCanSearchMore = true;

    private int mVisibleThreshold = 4;

    private CombineSearchViewModel viewModel;

    private UserSegmentViewModel userSegmentViewModel;

    /**
     * True from getSuggestions() until the suggestion observer fires; while it is set, the
     * keyboard search action is swallowed.
     */
    private boolean callingSuggestion = false;

    private DealProductAdapter adapterSearchSuggestion;

    /**
     * In-memory copy of the cached keyword history, newest first, written back to the cache after
     * every change.
     */
    private List<SearchHashTag> mHashTagList = new ArrayList<>();
    /**
     * Accumulates every loaded result page; null means the next bindPAD starts a fresh list.
     */
    private List<BaseSearchModel> mData;


    private ArrayAdapter<String> searchHistoryAdapter;

    private String mSelectedHashTag;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_combine;
    }

    @Override
    protected void initView() {

        viewModel = new ViewModelProvider(this).get(CombineSearchViewModel.class);

        userSegmentViewModel = new ViewModelProvider(this).get(UserSegmentViewModel.class);

        // Order matters: initData creates mAdapter before initSearchResults attaches it, and
        // initSearchSugesstion creates the suggestion adapter that showSearchHistory clears.
        initData();
        initSearchBar();
        initSearchSugesstion();
        initSearchContent();
        //default show search history
        initSearchHistory();
        showSearchHistory();

        // Shows the results already requested by search() while typing; no new request is sent
        // here, only the keyword is saved to history.
        tvDisplayMore.setOnClickListener(v -> {
            mSearchBar.clearFocusSearch();
            addNewSearchToHistory(mSearchBar.getText());
            showSearchResult();
        });

        //======Suggestion call back
        viewModel.liveDataSuggestion.observe(this, listMutableLiveDataEvent -> {
            // Events already consumed are skipped, so the same suggestion list is not rebound when
            // the observer is re-attached.
            if (!listMutableLiveDataEvent.isHasBeenHandled()) {
                callingSuggestion = false;
                List<GSProductModel> productSuggests = listMutableLiveDataEvent.getContentIfNotHandled();

                showSearchSuggestion();

                // At most 10 suggestions are shown; for example 14 returned items bind items 0 to
                // 9 and reveal the display-more link, while exactly 10 items hide it.
                if(productSuggests!= null && productSuggests.size()> 10) {
                    bindSuggestions(productSuggests.subList(0, 10));
                    tvDisplayMore.setVisibility(View.VISIBLE);
                } else {
                    bindSuggestions(productSuggests);
                    tvDisplayMore.setVisibility(View.GONE);
                }


                // An empty or null list also hides the suggestion result area so nothing stale
                // stays visible.
                if(productSuggests == null || productSuggests.size() == 0) {
                    adapterSearchSuggestion.clearData();
                    rlSearchSuggestionResultContainer.setVisibility(View.GONE);
                } else {
                    rlSearchSuggestionResultContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        //======loading callback
        viewModel.liveDataSuggestionLoading.observe(this, booleanMutableLiveDataEvent -> {
            if (!booleanMutableLiveDataEvent.isHasBeenHandled()) {
                // The loading image appears only on the first load, while the suggestion list is
                // still empty; refreshes over existing suggestions keep the list on screen.
                if(booleanMutableLiveDataEvent.getContentIfNotHandled() && adapterSearchSuggestion.getItemCount() <= 0) {
                    ivSuggestionLoading.setVisibility(View.VISIBLE);
                } else {
                    Handler handler = new Handler();
                    // Hiding is delayed by 500 ms, so the loading image stays up at least that
                    // long after loading ends.
                    handler.postDelayed(() -> ivSuggestionLoading.setVisibility(View.GONE), 500);
                }
            }
        });

        // Segments can arrive after products have been bound, so both lists are repriced here and
        // set again on their adapters.
        userSegmentViewModel.liveDataSegment.observe(this, segmentListMutableLiveDataEvent -> {
            if (!segmentListMutableLiveDataEvent.isHasBeenHandled()) {
                if(adapterSearchSuggestion != null) {
                    List<GSProductModel> products = adapterSearchSuggestion.getData();
                    userSegmentViewModel.updateWholeSalePriceAndDiscount(products);
                    adapterSearchSuggestion.setData(products);
                }

                if(mAdapter != null) {
                    List<BaseSearchModel> products = mAdapter.getData();
                    userSegmentViewModel.updateWholeSalePriceAndDiscountForSearching(products);
                    mAdapter.setData(products);
                }
            }
        });

        //======set keyword from other screen to search
        String keyword = getIntent().getStringExtra("Search_Keyword");
        // Only fills the field; any search that follows comes from the search bar's own text
        // handling.
        if(!StringUtils.isEmpty(keyword)) {
            mSearchBar.getSearchEditText().setText(keyword);
        }
    }

    private void initData() {
        // The shop id from the theme configuration scopes both the presenter's searches and the
        // segment lookup.
        mPresenter = new CombineSearchPresenterImp(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), this);
        mAdapter = new SearchAdapter(this);
        // Requested early so the segment list is ready when bindPAD reprices each product.
        userSegmentViewModel.getUserSegments(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
    }

    private void initSearchBar() {
        mSearchBar.setBtnCancelVisible(true);
        mSearchBar.setHint(R.string.text_type_a_keyword);
        mSearchBar.getSearchEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Ignoring the action while suggestions load prevents the results panel from
                // opening before the current keyword has been sent.
                if (callingSuggestion) {
                    return true;
                }

                addNewSearchToHistory(mSearchBar.getText());
                showSearchResult();
                mSearchBar.clearFocusSearch();
                AppUtils.hideKeyboard(mSearchBar.getSearchEditText());
            }
            // Returns true for every action, so the edit text never falls back to its default IME
            // handling.
            return true;
        });

        // The back button is hidden, but it still gets a listener that closes the screen if it is
        // ever shown.
        mSearchBar.getBackButton().setVisibility(View.GONE);
        mSearchBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(CombineSearchActivity.this);
                onBackPressed();
            }
        });

        mSearchBar.setListener(new GoSellSearchBar.OnBeecowSearchBarListener() {
            @Override
            public void onCancelSearch() {
                AppUtils.hideKeyboard(CombineSearchActivity.this);
                onBackPressed();
            }

            @Override
            public void onSearchInTyping(String newText) {
                // search() runs before getSuggestions() because search() updates mKeyword, which
                // getSuggestions() sends; reversing them would request suggestions for the
                // previous text.
                if(newText!= null && newText.length() > 0) {
                    showSearchSuggestion();

                    //get suggest list
                    search();
                    getSuggestions();
                } else {
                    showSearchHistory();
                }
            }

            @Override
            public void onSubmit(String keyword) {
                showSearchSuggestion();

                //get suggest list
                search();
                getSuggestions();
            }

            @Override
            public void onClick() {
                // Tapping the bar with empty text returns to history; with text it returns to
                // suggestions without starting a new request.
                if (mSearchBar.getText() == null || mSearchBar.getText().length() == 0) {
                    showSearchHistory();
                } else {
                    showSearchSuggestion();
                }
            }
        });

        mSearchBar.setInputSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchBar.getText() == null || mSearchBar.getText().length() == 0) {
                    showSearchHistory();
                } else {
                    showSearchSuggestion();
                }
            }
        });
    }

    private void initSearchSugesstion() {
        //render gif from raw
        Glide.with(GoSellApplication.getInstance())
                .load(R.raw.bg_search_gif)
                .override(1080, 1080)
                .into(ivSuggestionLoading);



        // A one-column grid gives the suggestions a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rlvSuggestions.setLayoutManager(layoutManager);
        rlvSuggestions.setHasFixedSize(true);

        adapterSearchSuggestion = new DealProductAdapter();
        // View type 0 is also set again in bindSuggestions before each new list.
        adapterSearchSuggestion.setViewType(0);

        rlvSuggestions.setAdapter(adapterSearchSuggestion);
    }

    private void initSearchContent() {
        // Tapping outside the search bar only dismisses the keyboard.
        mFlMainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(mSearchBar.getSearchEditText());
            }
        });

        // initSearchHistory rebuilds everything from the cache on each call, so calling it again
        // here and from showSearchHistory replaces entries instead of duplicating them.
        initSearchHistory();
        initSearchResults();
    }

    private void initSearchResults() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_SPAN_COUNT);
        //Config an other span size to long span
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take one of the two columns, so they sit side by side; any
                // other type spans both columns as a full-width row.
                return mAdapter.getItemViewType(position) == 0 ? 1 : 2;
            }
        });

        mRvSearchResults.setLayoutManager(layoutManager);
        mRvSearchResults.setAdapter(mAdapter);

        mRvSearchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first callback can come from layout rather than from the user, so it must
                // neither hide the keyboard nor trigger paging.
                if(mIsFirstTime) {
                    mIsFirstTime = false;
                    return;
                }

                // Only real movement hides the keyboard; zero deltas come from layout passes.
                if(dx != 0 || dy != 0) {
                    mSearchBar.hideKeyboard();
                }

                if (!mIsSearching && !mIsSearchingMore && mCanSearchMore) {
                    mTotalItemCount = recyclerView.getLayoutManager().getItemCount();
                    mLastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    // Loads the next page once the last item is visible; for example with 20 items
                    // and last visible position 19, 20 <= 20 holds and searchMore() runs.
                    if (mTotalItemCount <= (mLastVisibleItem + 1)) {
                        searchMore();
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Case does not do refresh
                if (mIsSearchingMore || mIsSearching) {
                    return;
                }
                refresh();
            }
        });
    }

    private void initSearchHistory() {
        //init value
        mHashTagList.clear();
        // The cache may return null when nothing has been saved, which is treated the same as an
        // empty history.
        List<SearchHashTag> currentList = GoSellCacheHelper.getMarketCache().getSearchHashTagList();
        if(currentList != null) {
            mHashTagList.addAll(currentList);
        }

        //if there are no related keywords
        if(mHashTagList.isEmpty()) {
            rlSearchHistoryContainer.setVisibility(View.GONE);
            llNoSearchHistory.setVisibility(View.VISIBLE);
        } else {
            llNoSearchHistory.setVisibility(View.GONE);
            rlSearchHistoryContainer.setVisibility(View.VISIBLE);

            List<String> strSearchKeywords = new ArrayList<>();
            if(currentList != null) {
                for (SearchHashTag tag : currentList) {
                    strSearchKeywords.add(tag.getHashTag());
                }
            }

            searchHistoryAdapter = new ArrayAdapter<>(this, R.layout.item_search_history, strSearchKeywords);
            lvSearchHistory.setAdapter(searchHistoryAdapter);

            lvSearchHistory.setOnItemClickListener((adapterView, view, i, l) -> {
                String value = searchHistoryAdapter.getItem(i);
                mSelectedHashTag = value;
                mKeyword = value;
                // The keyword is set before search() runs, so search() sees matching text and
                // skips its own reset; that is why page, paging flag and data are reset here by
                // hand.
                mCurrentPage = 0;
                mCanSearchMore = true;
                mData = null;
                mSearchBar.setText(value);

                addNewSearchToHistory(mKeyword);
                search();
                showSearchSuggestion();
            });

        }

        //catch delete all event
        mBtnClearAllHashTags.setOnClickListener(view -> {
            // TODO: make sure user want to delete all tags
            mHashTagList.clear();
            // Clearing the adapter empties the visible list, and saving the cleared mHashTagList
            // makes the empty history persist.
            searchHistoryAdapter.clear();
            searchHistoryAdapter.notifyDataSetChanged();
            GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
        });
    }

    @Override
    public void bindPAD(List<GSProductModel> productList) {
        FacebookRetargeting.getInstance().logSearchedEvent(this, "product", mKeyword, true);

        if (mIsSearchingMore) {
            pbLoadingMore.setVisibility(View.GONE);
        }

        // A page shorter than 20 is taken as the last one; for example pages of 20 then 7 items
        // allow exactly one searchMore().
        if (productList.size() < 20) {
            mCanSearchMore = false;
        }

        List<BaseSearchModel> model = new ArrayList<>();
        for(GSProductModel product : productList) {
            //handle get whole sale price using user segment
            List<Long> segmentIdList = userSegmentViewModel.getSegmentList();
            // Each product's wholesale price and discount are adjusted for the current user
            // segments before it is wrapped for display.
            userSegmentViewModel.updateWholeSalePriceAndDiscountForProductData(product, segmentIdList);

            // The thumbnail is the first image's URL at size 512, or an empty string when the
            // product has no images.
            PADSearchModel data = new PADSearchModel(String.valueOf(product.getId()), product.getName(),
                    BCNumberFormat.formatPriceWithCurrencySymbol(false, product.getUnitPrice()),
                    product.getLstImages() != null && !product.getLstImages().isEmpty() ? product.getLstImages().get(0).getFullUrl(512) : "");

            data.setProductModel(product);

            model.add(data);
        }

        // A first-page or refreshed search replaces the list and scrolls to the top; a next-page
        // result is appended without moving the scroll position.
        if (!mIsSearchingMore) {
            mData = null;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(model);
        mAdapter.setData(mData);
        if (!mIsSearchingMore) {
            mRvSearchResults.scrollToPosition(0);
        }

        // Must come last, because it clears mIsSearchingMore, which the checks above still read.
        handleAfterSearched();
    }

    private void getSuggestions() {
        callingSuggestion = true;

        //handle search suggestion
        long mobileThemConfigurationId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        // Uses mKeyword, so it must run after search() has set it from the current text.
        viewModel.getSuggestions(mobileThemConfigurationId, AppUtils.getUserChangedLang(), mKeyword, 11, 0);
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
        super.hideLoadingDialog();
    }

    @Override
    public void onNoResultsFound() {
        FacebookRetargeting.getInstance().logSearchedEvent(this, "product", mKeyword, false);
        // An empty next page only ends paging and keeps the results already shown.
        if (mIsSearchingMore) {
            pbLoadingMore.setVisibility(View.GONE);
            mCanSearchMore = false;
            handleAfterSearched();
            return;
        }
        // A failed first page clears the list and resets paging so the next search starts from
        // page 0.
        mData = null;
        mAdapter.setData(null);
        mCurrentPage = 0;
        mCanSearchMore = true;

        handleAfterSearched();
    }

    private void handleAfterSearched() {
        // Runs after every response, found or not, to stop the refresh spinner and release the
        // flags that block paging and refresh.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mIsRefresh = false;
        mIsSearching = false;
        mIsSearchingMore = false;

        // The empty-result message fades in only while the results panel is showing, and fades out
        // once the adapter has items again.
        if (rlSearchResultContainer.getVisibility() == View.VISIBLE && (mAdapter == null
                || mAdapter.isEmpty())) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            llNoResultFound.startAnimation(animation);
            llNoResultFound.setVisibility(View.VISIBLE);
        }

        if (mAdapter != null && !mAdapter.isEmpty() && llNoResultFound.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            llNoResultFound.startAnimation(animation);
            llNoResultFound.setVisibility(View.GONE);
        }

    }

    public void search() {
        mIsSearching = true;
        // The progress dialog is requested only for a first page that is not a pull-to-refresh.
        if (mCurrentPage == 0 && !mIsRefresh) {
            showProgressDialog();
        }

        // Different text means a new query: paging restarts at page 0 and the old results are
        // dropped before the keyword is replaced.
        if (mSearchBar.getText() == null || !mSearchBar.getText().trim().equals(mKeyword)) {
            mCurrentPage = 0;
            mCanSearchMore = true;
            mData = null;
        }
        mKeyword = mSearchBar.getText();

        mKeyword = mKeyword.trim();

        if(mKeyword.length()>0 && mKeyword.trim().length() == 0) {
            mKeyword = "";
        }

        // After onDestroy clears the presenter, no further request is sent.
        if (mPresenter != null) {
            mPresenter.searchPAD(mCurrentPage, mKeyword);
        }
    }

    private void bindSuggestions(List<GSProductModel> productSuggestions) {
        // A null list empties the suggestions instead of leaving the previous ones.
        if(productSuggestions != null) {
            adapterSearchSuggestion.setViewType(0);
            userSegmentViewModel.updateWholeSalePriceAndDiscount(productSuggestions);
            adapterSearchSuggestion.setData(productSuggestions);
        } else {
            adapterSearchSuggestion.clearData();
        }
    }

    private void refresh() {
        // mIsRefresh keeps search() from showing the progress dialog over the swipe spinner.
        mIsRefresh = true;
        mIsFirstTime = true;
        mCurrentPage = 0;
        mCanSearchMore = true;
        mData = null;
        search();
    }

    private void searchMore() {
        // The flags are set before search(), so a second scroll callback cannot start another page
        // while this one is pending.
        mIsSearching = true;
        mIsSearchingMore = true;
        mCurrentPage++;
        pbLoadingMore.setVisibility(View.VISIBLE);
        search();
    }

    private void addNewSearchToHistory(String searchKeyword) {
        // Blank keywords are never stored; comparison is case-insensitive, so searching "bag"
        // after "Bag" moves that entry to the top instead of adding a second one.
        searchKeyword = searchKeyword.trim();

        if(!StringUtils.isEmpty(searchKeyword)) {
            boolean isAddNewHashTag = true;
            int oldSearchKeywordPosition = 0;

            if(!mHashTagList.isEmpty()) {
                //filter old keyword out of data list to prevent duplicate
                for (int i = 0; i < mHashTagList.size(); i++) {
                    if (mHashTagList.get(i).getHashTag().equalsIgnoreCase(searchKeyword)) {
                        isAddNewHashTag = false;
                        oldSearchKeywordPosition = i;
                    }
                }
                // If several entries match, only the last matching index is removed, because the
                // loop keeps overwriting the position.
                if(!isAddNewHashTag && mHashTagList.size() > oldSearchKeywordPosition) {
                    mHashTagList.remove(oldSearchKeywordPosition);
                }

                //add this keyword to the first hash tag on the list
                mHashTagList.add(0, new SearchHashTag(searchKeyword));

                //save list
                GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
            } else {
                mHashTagList.add(new SearchHashTag(searchKeyword));
                GoSellCacheHelper.getMarketCache().putSearchHashTagList(mHashTagList);
            }
        }
    }

    private void showSearchHistory() {
        // Clears the suggestions so that, when the suggestion panel opens again, old items do not
        // show before new ones arrive.
        adapterSearchSuggestion.clearData();
        rlSearchResultContainer.setVisibility(View.GONE);
        initSearchHistory();

        // Each show method animates a panel only when its visibility actually changes, so repeated
        // calls do not replay fades.
        if(mHashTagWrapper.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            mHashTagWrapper.startAnimation(animation);
            mHashTagWrapper.setVisibility(View.VISIBLE);
        }

        if(rlSearchSuggestionContainer.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            rlSearchSuggestionContainer.startAnimation(animation);
            rlSearchSuggestionContainer.setVisibility(View.GONE);
        }
    }

    private void showSearchSuggestion() {
        // Fades the suggestions in and fades out both history and results, leaving suggestions as
        // the only visible panel.
        if(rlSearchSuggestionContainer.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            rlSearchSuggestionContainer.startAnimation(animation);
            rlSearchSuggestionContainer.setVisibility(View.VISIBLE);
        }

        if(mHashTagWrapper.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            mHashTagWrapper.startAnimation(animation);
            mHashTagWrapper.setVisibility(View.GONE);
        }

        if(rlSearchResultContainer.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            rlSearchResultContainer.startAnimation(animation);
            rlSearchResultContainer.setVisibility(View.GONE);
        }
    }

    private void showSearchResult() {
        // History is hidden at once without a fade, while results and the empty-result message use
        // animations.
        mHashTagWrapper.setVisibility(View.GONE);

        if(rlSearchResultContainer.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            rlSearchResultContainer.startAnimation(animation);
            rlSearchResultContainer.setVisibility(View.VISIBLE);
        }

        if(rlSearchSuggestionContainer.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            rlSearchSuggestionContainer.startAnimation(animation);
            rlSearchSuggestionContainer.setVisibility(View.GONE);
        }

        // The empty-result message follows the adapter's current contents, since no new request is
        // made here.
        if(mAdapter.isEmpty()) {
            if(llNoResultFound.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                llNoResultFound.startAnimation(animation);
                llNoResultFound.setVisibility(View.VISIBLE);
            }
        } else {
            if(llNoResultFound.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                llNoResultFound.startAnimation(animation);
                llNoResultFound.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so that search() stops sending requests after the screen is destroyed.
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Tints the search bar with the shop's primary colour after the base class applies the
        // theme.
        mSearchBar.changeSearchBarBackgroundColor(colorPrimaryConfig);
    }
}
