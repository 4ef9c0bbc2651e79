/*
 * Shows the shopper's cart as two pages, products and service bookings, in a non-swipeable pager
 * with a tab strip. On view creation it registers for logout events, builds the action bar and
 * pager, attaches a presenter and asks it for both item counts. The counts come back through the
 * view callbacks and drive showTabViewPager, which shows an empty layout, a single page with the
 * tabs hidden, or both tabs titled with their counts. The total also feeds MainActivity's cart
 * badge. setSelectedTab must run before the view is built for its tab to be applied at startup.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartFragment;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.ui.widget.contact_channels.ContactChannelsView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.FontHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabCartFragment extends BaseFragment implements MainTabCartView {

    @BindView(R.id.invisible_status_bar)
    View invisibleStatusBar;
    @BindView(R.id.fragment_main_tab_cart_action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.fragment_main_tab_cart_btn_back)
    ImageButton btnBack;
    @BindView(R.id.fragment_main_tab_cart_title)
    FontTextView actionBarTitle;

    @BindView(R.id.fragment_main_tab_cart_tab_container)
    RelativeLayout tabContainer;

    @BindView(R.id.fragment_main_tab_cart_tab)
    ShopProfileTabLayout mTabLayout;
    @BindView(R.id.fragment_main_tab_cart_empty_layout)
    RelativeLayout emptyLayout;

    @BindView(R.id.fragment_main_tab_cart_view_pager)
    NonSwipeableViewPager mViewPager;

    @BindView(R.id.contactChannelView)
    ContactChannelsView contactChannelView;

    private MainFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> mFragmentList;

    /**
     * Both child carts are created along with this fragment, so setSelectedTab can hand them a
     * reward code before this fragment's view exists.
     */
    private ProductShoppingCartFragment productShoppingCart = ProductShoppingCartFragment.newInstance(-1, -1, -1);
    private ServiceBookingCartFragment serviceShoppingCart = ServiceBookingCartFragment.newInstance();

    private MainTabCartPresenterImp presenter;
    /**
     * Page indexes into mFragmentList, matching the order in which initViewPager adds the product
     * and service carts.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_SERVICE = 1;

    /**
     * Last counts reported; each setter replaces its own count and redraws with the stored value
     * of the other.
     */
    private int productItemCount = 0;
    private int serviceItemCount = 0;
    private int selectedTab = TAB_PRODUCT;
    private String rewardCode = "";

    public static MainTabCartFragment newInstance() {
        MainTabCartFragment fragment = new MainTabCartFragment();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_cart;
    }

    @Override
    protected void initView(View view) {
        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initActionBar();
        initViewPager();

        presenter = new MainTabCartPresenterImp(new MainTabCartInteractorImp());
        presenter.attachView(this);
        // The count is requested only once theme configs are loaded, because the shop id comes
        // from them; updateBadgeOnly false makes the result redraw the whole layout.
        if(GoSellApplication.getInstance().getMobileThemeConfigs() != null)
            presenter.getShoppingCartItemCount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), false);
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops logout events, and detaching makes the presenter's attached check
        // fail for results that arrive later.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    private void initActionBar() {
        //Set status bar height and action bar color
        invisibleStatusBar.getLayoutParams().height = AppUtils.getStatusBarHeightInPixel(getContext());
        actionBar.setBackgroundColor(colorPrimaryConfig);
        btnBack.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        // In MainActivity the title is centred and the back button hidden; in any other host the
        // back button shows and the title aligns left.
        if(getActivity() instanceof MainActivity){
            actionBarTitle.setGravity(Gravity.CENTER);
            btnBack.setVisibility(View.GONE);
        }else {
            actionBarTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            btnBack.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Example: with service count 2 already stored, setting product count 0 redraws to show only
     * the service page.
     */
    public void setProductItemCount(int productItemCount) {
        this.productItemCount = productItemCount;
        showTabViewPager(this.productItemCount, this.serviceItemCount);
    }

    public void setServiceItemCount(int serviceItemCount) {
        this.serviceItemCount = serviceItemCount;
        showTabViewPager(this.productItemCount, this.serviceItemCount);
    }

    /**
     * The order of mFragmentList fixes TAB_PRODUCT as index 0 and TAB_SERVICE as index 1; page
     * titles stay empty until the first count result arrives.
     */
    private void initViewPager() {
        mFragmentList = new ArrayList<>();

        mFragmentList.add(productShoppingCart);
        mFragmentList.add(serviceShoppingCart);

        fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        fragmentPagerAdapter.setPageTitles(new ArrayList<>());
        mViewPager.setEnableSwipe(false);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // An offscreen limit equal to the page count keeps both cart pages alive when switching
        // between them.
        mViewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());

        mTabLayout.setSelectedTabIndicatorColor(colorPrimaryConfig);
        mTabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), colorPrimaryConfig);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.postInvalidate();
        // Keeps the tab indicator in step with programmatic page changes; the tab listener below
        // does the reverse and restyles the tab text.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Custom views exist only after setupCustomTabLayout has run, so before the first
                // count result this is null and styling is skipped.
                TextView textViewTab = (TextView) tab.getCustomView();
                if (textViewTab != null) {
                    textViewTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textViewTab.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                    textViewTab.setTextColor(colorPrimaryConfig);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textViewTab = (TextView) tab.getCustomView();
                if (textViewTab != null) {
                    textViewTab.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                    textViewTab.setTextColor(Color.parseColor("#BBBBBB"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Applies the tab chosen through setSelectedTab before this view was built.
        mViewPager.setCurrentItem(selectedTab);
    }

    /**
     * Redraws the layout for the given counts and always hides the contact channel view. Example:
     * (0, 0) shows only the empty layout; (2, 0) hides the tab strip and forces the product page;
     * (3, 1) shows both tabs, titled from the formatted strings with 3 and 1.
     */
    private void showTabViewPager(int productItemCount, int serviceItemCount) {
        try {
            this.productItemCount = productItemCount;
            this.serviceItemCount = serviceItemCount;
            // The badge gets the sum, e.g. 3 + 1 = 4, before the branch below, so it updates even
            // when both counts are zero.
            updateTabCartBadge(this.productItemCount + this.serviceItemCount);
            if (productItemCount == 0 && serviceItemCount == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                contactChannelView.setVisibility(View.GONE);
                if (isVisible()) hideLoadingDialog();
            } else {
                emptyLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                contactChannelView.setVisibility(View.GONE);

                ArrayList<String> mPageTitles = new ArrayList<>();
                // The pager cannot be swiped, so when only one kind has items that page is
                // selected directly and the tabs are hidden.
                if (productItemCount > 0 && serviceItemCount > 0) {
                    tabContainer.setVisibility(View.VISIBLE);
                } else {
                    if (productItemCount > 0) {
                        mViewPager.setCurrentItem(TAB_PRODUCT);
                    } else if (serviceItemCount > 0) {
                        mViewPager.setCurrentItem(TAB_SERVICE);
                    }
                    tabContainer.setVisibility(View.GONE);
                }
                mPageTitles.add(getResources().getString(R.string.tab_label_product, productItemCount).toUpperCase());
                mPageTitles.add(getResources().getString(R.string.tab_label_service, serviceItemCount).toUpperCase());
                fragmentPagerAdapter.setPageTitles(mPageTitles);
                // setupWithViewPager rebuilds the tabs from the new titles and drops their custom
                // views, so setupCustomTabLayout must run after it.
                mTabLayout.setupWithViewPager(mViewPager);
                setupCustomTabLayout();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Replaces each tab with a TextView, semibold in the primary colour for the pager's current
     * page and regular in the unselected colour for the other, with text from the page titles just
     * set.
     */
    private void setupCustomTabLayout() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView textViewTab = new TextView(getContext());
            if (i == mViewPager.getCurrentItem()) {
                textViewTab.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                textViewTab.setTextColor(colorPrimaryConfig);
            } else {
                textViewTab.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                textViewTab.setTextColor(getResources().getColor(R.color.home_tab_headline_text_unselected));
            }
            textViewTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Titles were already upper-cased when built in showTabViewPager.
            textViewTab.setAllCaps(false);
            textViewTab.setText(fragmentPagerAdapter.getPageTitle(i));
            textViewTab.setGravity(Gravity.CENTER);
            mTabLayout.getTabAt(i).setCustomView(textViewTab);
        }
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    public void refreshData() {
        if(presenter != null && GoSellApplication.getInstance().getMobileThemeConfigs() != null)
            presenter.getShoppingCartItemCount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), false);
    }

    /**
     * Runs on the main thread because the recount it triggers ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogoutEvent event){
        if(event != null){
            refreshData();
        }
    }

    @Override
    public void onGetShoppingCartItemCountSuccess(int productItemCount, int serviceItemCount) {
        showTabViewPager(productItemCount, serviceItemCount);
    }

    @Override
    public void onGetShoppingCartItemCountError(RestError restError) {
        // An error is shown as an empty cart by redrawing with zero counts.
        showTabViewPager(0,0);
    }

    @Override
    public void onUpdateCartItemBadge(int productItemCount, int serviceItemCount) {
        // Badge-only path used by reloadCartItemsCount; pages and tabs are left as they are.
        updateTabCartBadge(productItemCount + serviceItemCount);
    }

    public void onRefresh() {
        refreshData();
    }

    public void hideKeyboard(){
        // Any exception from the child carts' hideKeyboard is ignored.
        try {
            productShoppingCart.hideKeyboard();
            serviceShoppingCart.hideKeyboard();
        }catch (Exception e){

        }
    }

    private void updateTabCartBadge(int itemCount){
        // The badge updates only when hosted by MainActivity with partner ordering turned off.
        if(mActivity instanceof MainActivity && !PartnerOrderManagement.getInstance().isEnablePartnerOrder()){
            ((MainActivity) mActivity).showShoppingCartBadge(itemCount);
        }
    }

    /**
     * Stores the tab for initViewPager and passes a non-empty reward code only to the matching
     * child cart; any other tab value is stored but no code is passed on.
     */
    public void setSelectedTab(int selectedTab, String rewardCode) {
        this.selectedTab = selectedTab;
        if(!StringUtils.isEmpty(rewardCode)){
            if(selectedTab == TAB_PRODUCT){
                productShoppingCart.setRewardCode(rewardCode);
            }else if(selectedTab == TAB_SERVICE){
                serviceShoppingCart.setRewardCode(rewardCode);
            }
        }
    }

    /**
     * Requests counts with updateBadgeOnly true, so only the badge changes.
     */
    public void reloadCartItemsCount(){
        if(presenter != null)
            presenter.getShoppingCartItemCount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), true);
    }
}
