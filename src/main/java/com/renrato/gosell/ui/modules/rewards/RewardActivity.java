/*
 * Shows the user's rewards on two tabbed pages: active rewards first and past rewards second, each
 * a RewardFragment inside a view pager. This activity and its fragments get the same
 * RewardViewModel from the activity's scope. One fetch started by getRewards therefore fills the
 * lists the fragments observe, and the fragments call getRewards again for refresh and retry.
 * initView must create the view model before anything observes it or getRewards runs. The view
 * model's loading flag shows and hides a loading dialog.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.RewardType;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RewardActivity extends BaseActivity {
    /**
     * Order matters: index 0 is the active-rewards page and index 1 the past-rewards page, and
     * pageTitles is built in the same order.
     */
    private List<Fragment> fragmentList;
    private RewardViewModel viewModel;
    private MainFragmentPagerAdapter fragmentPagerAdapter;

    @BindView(R.id.activity_reward_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_reward_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.activity_reward_vp_rewards)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView() {
        // Scoped to this activity; RewardFragment asks the provider with its host activity, so
        // both use this one instance.
        viewModel = new ViewModelProvider(this).get(RewardViewModel.class);

        // The top padding equals the status bar height, so the bar's content sits below the status
        // bar, not under it.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0 ,0);
        rlActionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        actionBar.setTitle(getString(R.string.reward_title));
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setBackBtnClicked(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });

        fragmentList = new ArrayList<>();
        fragmentList.add(RewardFragment.getFragment(RewardType.ACTIVE_REWARD));
        fragmentList.add(RewardFragment.getFragment(RewardType.PAST_REWARD));
        // The adapter's count comes from this list, which here has two pages.
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        ArrayList<String> pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.reward_tab_active_reward).toUpperCase());
        pageTitles.add(getString(R.string.reward_tab_past_reward).toUpperCase());
        fragmentPagerAdapter.setPageTitles(pageTitles);

        viewPager.setEnableSwipe(true);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count, so both pages stay created when the user switches tabs
        // and both keep their list observers.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());

        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // pages and titles.
        setupTabLayout();

        // Bound to this activity's lifecycle, so the dialog is only driven while the activity is
        // active.
        viewModel.getLiveDataLoading().observe(this, isLoading -> {
            if (isLoading) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });

        // The result is not returned here; it reaches each fragment through the list it observes.
        getRewards();
    }

    /**
     * Replaces each tab's default label with a TextView so the font can be set per tab. Only the
     * first tab, which starts selected, gets the semibold face.
     */
    private void setupTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        tabLayout.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.postInvalidate();

        // The tab count here comes from the adapter through setupWithViewPager, so it is two.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = new TextView(this);   //instantiate custom tab

            //the first tab is the initially selected one
            if (i == 0) {
                tv.setTypeface(FontHelper.getInstance().getTypeface("semibold"));  //selected tab uses semibold font
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv.setTypeface(FontHelper.getInstance().getTypeface("regular"));       //other tabs use regular font
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // Size is in density-independent pixels, so it scales with screen density but not with
            // the user's font-size setting.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // The titles were already upper-cased in initView, so the text shows as given.
            tv.setAllCaps(false);
            // Reads back the title at the same index as the tab.
            if(viewPager.getAdapter() != null)
                tv.setText(viewPager.getAdapter().getPageTitle(i)); //set text
            tv.setGravity(Gravity.CENTER);

            if (tabLayout.getTabAt(i) != null) {                     //check tab at index is null or not
                TabLayout.Tab tab1 = Objects.requireNonNull(tabLayout.getTabAt(i));                 //get tab at index
                tab1.setCustomView(tv);                                 //set custom tab
            }
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);    //set tabView fill

    }

    /**
     * Public so RewardFragment can request a reload. It passes the shop id from the theme config
     * and the cached user's id; the view model publishes the outcome and the loading flag.
     */
    public void getRewards() {
        viewModel.getRewards(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
    }
}
