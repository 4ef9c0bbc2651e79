/*
 * Custom action bar view that inflates its layout, binds child views, and switches between title,
 * shop logo, back button and search bar states. init runs only from the attribute constructors
 * outside edit mode. It binds the views, sets the profile button's click handling and registers
 * with the default EventBus, which onDetachedFromWindow undoes. Login and logout events refresh
 * the cached user on the main thread. isShowTitleOnly is shared state: showCenterTitle sets it so
 * that later updateShopLogo calls keep the title, while showLogo and showRightButton clear it.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the IME back callback, so pressing back while typing clears focus from the title.
 */
public class HomeActionBar extends LinearLayout implements EditTextBackEvent.EditTextImeBackListener {

    @BindView(R.id.action_bar_home_root)
    RelativeLayout mRootView;
    @BindView(R.id.action_bar_home_title)
    FontTextView mTitle;
    @BindView(R.id.action_bar_home_shop_logo)
    ImageView mImageShopLogo;
    @BindView(R.id.action_bar_home_btn_back)
    ImageView mBtnBack;
    @BindView(R.id.action_bar_home_go_sell_search)
    GoSellSearchBar mGoSellSearchBar;
    @BindView(R.id.group_left_title)
    LinearLayout mViewBack;
    @BindView(R.id.action_bar_home_btn_left_menu)
    RelativeLayout mBtnLeftMenu;
    @BindView(R.id.action_bar_home_group_main)
    RelativeLayout mGroupMain;
    @BindView(R.id.action_bar_home_btn_search)
    View mBtnIconSearch;
    @BindView(R.id.action_bar_home_iv_btn_right)
    AppCompatImageView mIvBtnRight;

    /**
     * Stored by setExternalBeeCowSearchBarListener, and null until that is called.
     */
    private GoSellSearchBar.OnBeecowSearchBarListener mExternalBeeCowSearchBarListener;

    /**
     * Set through setOnSearchButtonClick; btnSearchClicked calls it only when non-null, so clicks
     * before that do nothing.
     */
    private View.OnClickListener onBtnSearchClickListener;
    private View.OnClickListener onBtnCancelClickListener;

    private BaseActivity activity;

    /**
     * While true, updateShopLogo neither shows the logo nor hides the title.
     */
    private boolean isShowTitleOnly = false;

    private GoSellUser goSellUser;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * This constructor skips init, so no layout is inflated, no views are bound and no EventBus
     * registration happens.
     */
    public HomeActionBar(Context context) {
        super(context);
    }

    public HomeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in layout previews, where inflation, binding and EventBus
        // registration are skipped.
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public HomeActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    private void init(AttributeSet attrs) {
        // With attachToRoot false, inflate returns the layout root itself; it is bound first and
        // then added as a child of this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.action_bar_home, this, false);
        ButterKnife.bind(this, rootView);

        addView(rootView);
        setupProfileButton();
        // Registration needs the @Subscribe methods below, and it is paired with unregister in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    public void setExternalBeeCowSearchBarListener(GoSellSearchBar.OnBeecowSearchBarListener exteralOnBeecowSearchBarListener) {
        mExternalBeeCowSearchBarListener = exteralOnBeecowSearchBarListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private void setupProfileButton() {
        // Loads the cached user once here; the login and logout handlers reload it later.
        goSellUser = AppUtils.getGoSellUserCache();

        mBtnLeftMenu.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                handleProfileButtonClick();
            }
        });
    }

    private void handleProfileButtonClick() {
        if (activity != null) {
            if (activity instanceof MainActivity) {
            }
        }
    }

    public void enableProfileButton() {
        if (mBtnLeftMenu != null) {
            mBtnLeftMenu.setVisibility(VISIBLE);
        }
    }

    public void disableProfileButton() {
        if (mBtnLeftMenu != null) {
            mBtnLeftMenu.setVisibility(GONE);
        }
    }

    /**
     * Runs on the main thread whatever thread posts the event, and replaces goSellUser with the
     * freshly cached user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent successEvent) {
        goSellUser = AppUtils.getGoSellUserCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventReceived(LogoutEvent logoutEvent) {
        // Reloads the cached user, then marks this in-memory copy as logged out with an empty
        // profile id.
        goSellUser = AppUtils.getGoSellUserCache();
        goSellUser.setLogged(false);
        goSellUser.setCustomerProfileId("");
    }

    /**
     * Overrides View.clearFocus to clear focus from the title only, not from this layout or the
     * search bar.
     */
    @Override
    public void clearFocus() {
        mTitle.clearFocus();
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl) {
        clearFocus();
    }

    public void enableBackButton() {
        // Returns early when the back group is already visible, so repeated calls change nothing.
        if (mViewBack.getVisibility() == View.VISIBLE) {
            return;
        }
        mViewBack.setVisibility(View.VISIBLE);
    }

    public void setBackButtonClick(View.OnClickListener mBackButtonClick) {
        // The listener goes on the back image, while enableBackButton and disableBackButton toggle
        // mViewBack.
        mBtnBack.setOnClickListener(mBackButtonClick);
    }

    public void disableBackButton() {
        if (mViewBack.getVisibility() == View.GONE) {
            return;
        }
        mViewBack.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    public void setSearchHint(int title) {
        setSearchHint(getResources().getString(title));
    }

    public void setSearchHint(String hint) {
        mGoSellSearchBar.setHintSearchIn(hint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @OnClick(R.id.action_bar_home_btn_search)
    public void btnSearchClicked(View view) {
        if (onBtnSearchClickListener != null) {
            onBtnSearchClickListener.onClick(view);
        }
    }

    public void setOnSearchButtonClick(View.OnClickListener listener) {
        onBtnSearchClickListener = listener;
    }

    public void setOnCancelButtonClick(View.OnClickListener listener) {
        onBtnCancelClickListener = listener;
    }

    /**
     * Swaps the title and search icon for the search bar; hideSearchView does the reverse.
     */
    public void showSearchView() {
        mTitle.setVisibility(GONE);
        mBtnIconSearch.setVisibility(GONE);
        mGoSellSearchBar.setVisibility(VISIBLE);
    }

    public void hideSearchView() {
        mTitle.setVisibility(VISIBLE);
        mBtnIconSearch.setVisibility(VISIBLE);
        mGoSellSearchBar.setVisibility(GONE);
    }

    /**
     * Hides both search entry points but leaves the title's visibility as it is.
     */
    public void hideButtonSearch() {
        mBtnIconSearch.setVisibility(GONE);
        mGoSellSearchBar.setVisibility(GONE);
    }

    public void clearSearchView() {
        mGoSellSearchBar.clearSearch();
    }

    public void setSearchText(String keyword) {
    }

    public void requestFocusSearch() {
        mGoSellSearchBar.requestFocusSearch();
    }

    public void clearFocusSearch() {
        mGoSellSearchBar.clearFocusSearch();
    }

    public void hideKeyboard() {
    }

    public boolean searchViewIsShow() {
        return false;
    }

    public void setInputSearchClickListener(View.OnClickListener listener) {
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void showBtnIconSearch(boolean isShow) {
        if(isShow) {
            mBtnIconSearch.setVisibility(VISIBLE);
        } else {
            mBtnIconSearch.setVisibility(GONE);
        }
    }

    public boolean isHaveIconSearch() {
        return mBtnIconSearch.getVisibility() == VISIBLE ;
    }


    public void setBtnCancelVisible(boolean btnCancelVisible) {
        mGoSellSearchBar.setBtnCancelVisible(btnCancelVisible);
    }

    /**
     * The listener is set on the search bar's edit text, which getSearchEditText returns.
     */
    public void setOnSearchBarClickListener(OnClickListener onSearchBarClickListener) {
        mGoSellSearchBar.getSearchEditText().setOnClickListener(onSearchBarClickListener);
    }

    public void setOnSearchBarTouchListener(OnTouchListener onSearchBarTouchListener) {
        mGoSellSearchBar.getSearchEditText().setOnTouchListener(onSearchBarTouchListener);
    }

    /**
     * Applies the theme's primary colour to the root when theme configs exist, then loads the logo
     * cached under "SHOP_LOGO". Any exception from the cache read or the logo update is only
     * logged, and the current logo stays.
     */
    public void applyShopThemeMobileConfigs() {
        GSMobileThemeConfigModel mobileThemeConfigs = GoSellApplication.getInstance().getMobileThemeConfigs();
        if(mobileThemeConfigs != null) {
            mRootView.setBackgroundColor(mobileThemeConfigs.getColorPrimaryInt());
        }
        try {
            GoSellCacheHelper goSellCache = GoSellCacheHelper.getGoSellCache();
            AmazonImageModel imageModel = (AmazonImageModel) goSellCache.getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
            updateShopLogo(imageModel);
        }catch (Exception e){
            LogUtils.d(e.toString());
        }

    }

    /**
     * Static, so the last logo stored by any HomeActionBar is shared by all instances and outlives
     * them.
     */
    public static AmazonImageModel shopLogoImage;

    public void updateShopLogo(AmazonImageModel imageModel) {
        // A null model, or title-only mode, leaves the bar unchanged.
        if(imageModel != null && !isShowTitleOnly) {
            shopLogoImage = imageModel;
            mImageShopLogo.setVisibility(VISIBLE);
            // Loads the URL from getFullUrl(512) with the application context, with no transform
            // or animation, and then hides the title in favour of the logo.
            Glide.with(GoSellApplication.getInstance()).load(imageModel.getFullUrl(512)).dontTransform()
                    .dontAnimate().into(mImageShopLogo);
            mTitle.setVisibility(GONE);
        }
    }

    public void setIconForRightButton(int res){
        mIvBtnRight.setImageResource(res);
    }

    public void showCenterTitle(String title){
        // Sets title-only mode first, so a later updateShopLogo keeps the logo hidden and the
        // title shown.
        this.isShowTitleOnly = true;
        mTitle .setGravity(Gravity.CENTER);
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        mImageShopLogo.setVisibility(GONE);
        mBtnLeftMenu.setVisibility(GONE);
    }

    public void showTitleAndBackButton(String title){
        // Reuses showCenterTitle, then replaces its centered gravity with left-aligned, vertically
        // centered text and shows the back group.
        showCenterTitle(title);
        mTitle .setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
        enableBackButton();

    }
    /**
     * Has the same effect as showLogo; the right icon's visibility is not changed here.
     */
    public void showRightButton(){
        this.isShowTitleOnly = false;
        mTitle.setVisibility(GONE);
        mImageShopLogo.setVisibility(VISIBLE);
    }

    public void showLogo(){
        this.isShowTitleOnly = false;
        mTitle.setVisibility(GONE);
        mImageShopLogo.setVisibility(VISIBLE);
    }

    /***
     * setup height of homeActionBar titleBar without status bar
     */
    public void setupHeightWithNoStatusBar() {
        // The cast requires mGroupMain's parent to be a RelativeLayout; zero margins let the bar
        // start at the top edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGroupMain.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mGroupMain.setLayoutParams(layoutParams);
    }

    /***
     * setup height of homeActionBar titleBar with Status Bar
     */
    public void setupHeightWithStatusBar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGroupMain.getLayoutParams();
        // Pushes the content down by 24 dp, converted to pixels, to leave room for the status bar.
        layoutParams.setMargins(0, AppUtils.dpToPixel(24, getContext()), 0, 0);
        mGroupMain.setLayoutParams(layoutParams);
    }

}
