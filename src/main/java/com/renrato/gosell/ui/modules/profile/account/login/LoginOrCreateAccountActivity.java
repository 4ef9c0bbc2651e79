/*
 * Hosts the login and account-creation screens as two pager pages (email at index 0, phone at
 * index 1), and drives Facebook sign-in. The intent's screen-type extra decides which pair of
 * fragments fills fragmentList. Any other value hides the pager and shows a dialog, and the pager
 * stays hidden until the user chooses. setupTheRestOfThings then attaches the adapter, styles the
 * two tabs and picks the starting page. Facebook login runs from onRequestLoginByFacebook through
 * the SDK callbacks and onActivityResult into the presenter. The presenter's
 * onLoginFacebookSuccess stores the user and tokens and posts a LoginSuccessEvent, and
 * onLoginSuccessEvent, when delivered, sets RESULT_OK and finishes.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.profile.account.create.CreateAccountByEmailFragment;
import com.renrato.gosell.ui.modules.profile.account.create.CreateAccountByPhoneFragment;
import com.renrato.gosell.ui.modules.profile.account.login.email.LoginEmailFragment;
import com.renrato.gosell.ui.modules.profile.account.login.phone.LoginPhoneFragment;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LanguageHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginOrCreateAccountActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener,
        LoginByFacebookHandler,
        FacebookCallback<LoginResult>,
        LoginFacebookView {

    /**
     * Key in the social cache whose int value gives the starting page when no DEFAULT_TAB extra is
     * present; it is used as a pager index, so 0 opens email and 1 opens phone.
     */
    public static final String PREF_LOGIN_TYPE = "pref_login_type";

    /**
     * Provider name sent to the presenter with every Facebook token in onSuccess.
     */
    public static final String PROVIDER_FACEBOOK = "facebook";

    /**
     * Int intent extra read in initTabs; a missing extra becomes SCREEN_TYPE_UNSPECIFIED, and that
     * value or any value other than 0 or 1 leads to the asking dialog.
     */
    public static final String SCREEN_TYPE_PARAM = "screen_type";
    public static final int SCREEN_TYPE_UNSPECIFIED = -1;
    public static final int SCREEN_TYPE_LOGIN = 0;
    public static final int SCREEN_TYPE_CREATE_ACCOUNT = 1;

    /**
     * Public static, so it is shared by all instances; onResume sets it true and onPause sets it
     * false, so it is true only while this screen is in the foreground.
     */
    public static boolean onLoginOrCreateAccountScreen = false;

    /**
     * Int intent extra holding a pager index; -1, the fallback when it is absent, means use the
     * cached PREF_LOGIN_TYPE instead.
     */
    public static final String DEFAULT_TAB = "default_tab";
    public static final int DEFAULT_OPEN_EMAIL_TAB = 0;
    public static final int DEFAULT_OPEN_PHONE_TAB = 1;

    public final static String EMAIL = "email";
    public final static String PHONE_DATA = "phone_data";
    public final static String PHONE_NUMBER = "phone_number";
    public final static String COUNTRY_CODE = "country_code";
    public final static String COUNTRY_NAME = "country_name";

    public static final int ERROR_VALIDATE_DISPLAY_NAME_NO_INPUT = 0;
    public static final int ERROR_VALIDATE_DISPLAY_NAME_MAX_LENGTH = 1;
    public static final int ERROR_VALIDATE_DISPLAY_NAME_REGEX = 2;

    @BindView(R.id.activity_social_create_account_root_view)
    LinearLayout rootView;
    @BindView(R.id.activity_social_create_account_v_pager_tabs_separate)
    View vSeparate;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.social_layout_rl_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.social_layout_toolbar_text)
    FontTextView tvScreenTitle;
    @BindView(R.id.activity_social_create_account_v2_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.activity_social_create_account_v2_viewpager)
    ViewPager viewPager;

    /**
     * Created fresh for each Facebook request and cleared after its first activity result, so it
     * is non-null only while a request is pending.
     */
    private CallbackManager callbackManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_social_create_account_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Change the content in the app if language be changed.
        LanguageHelper.setLanguage(GoSellApplication.getInstance().getApplicationContext(), AppUtils.getUserChangedLang());
    }

    /**
     * Pages backing the pager adapter, which reads this list live; it must hold the two pages
     * before setupTheRestOfThings runs, because tabs 0 and 1 are styled there.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    private LoginFacebookPresenterImp loginPresenterImp;

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the action bar content below the status
        // bar.
        final int paddingStatusView = AppUtils.getStatusBarHeightInPixel(this);
        rlActionBar.setPadding(0, paddingStatusView, 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);

        mToolbar.setBackgroundColor(colorPrimaryConfig);

        initTabs();

        // Init presenter
        loginPresenterImp = new LoginFacebookPresenterImp(new LoginFacebookInteractorImp());
        // Paired with detachView in onDestroy; the presenter reports back through the
        // LoginFacebookView methods of this activity.
        loginPresenterImp.attachView(this);
    }



    private void initTabs() {
        // redirect to proper screen type (login or create account)
        Intent intentFromParentActivity = getIntent();
        int screenType = intentFromParentActivity.getIntExtra(SCREEN_TYPE_PARAM, SCREEN_TYPE_UNSPECIFIED);
        // Example: an extra of 1 fills the list with the two create-account fragments and sets the
        // create title; a missing extra falls to the else branch.
        if (screenType == SCREEN_TYPE_LOGIN) {
            tvScreenTitle.setText(R.string.social_login);
            fragmentList.add(LoginEmailFragment.newInstance(this));
            fragmentList.add(LoginPhoneFragment.newInstance(this));
            setupTheRestOfThings();
        } else if (screenType == SCREEN_TYPE_CREATE_ACCOUNT) {
            tvScreenTitle.setText(R.string.create_new_account);
            fragmentList.add(CreateAccountByEmailFragment.newInstance(this));
            fragmentList.add(CreateAccountByPhoneFragment.newInstance(this));
            setupTheRestOfThings();
        } else {
            // Hides every pager element and leaves only the dialog background, so nothing but the
            // dialog is visible until a button is pressed.
            rootView.setBackgroundResource(R.color.dialog_background);
            mTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            vSeparate.setVisibility(View.GONE);

            // show a dialog to ask for login or create a new account
            AskForLoginOrCreateNewAccountDialogFragment.newInstance(
                    AppUtils.getString(R.string.dialog_title_beefriend_asking_for_create_beecow_account),
                    true,
                    new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
                        @Override
                        public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isBuyNow) {
                            // Closes the screen without calling setResult, so the caller receives
                            // no RESULT_OK.
                            finish();
                        }

                        @Override
                        public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {
                            // Do nothing
                        }

                        @Override
                        public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                            tvScreenTitle.setText(R.string.social_login);
                            // Clearing first keeps the list at exactly the two pages that
                            // setupTheRestOfThings styles.
                            fragmentList.clear();
                            fragmentList.add(LoginEmailFragment.newInstance(LoginOrCreateAccountActivity.this));
                            fragmentList.add(LoginPhoneFragment.newInstance(LoginOrCreateAccountActivity.this));
                            setupTheRestOfThings();
                        }

                        @Override
                        public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {
                            tvScreenTitle.setText(R.string.create_new_account);
                            fragmentList.clear();
                            fragmentList.add(CreateAccountByEmailFragment.newInstance(LoginOrCreateAccountActivity.this));
                            fragmentList.add(CreateAccountByPhoneFragment.newInstance(LoginOrCreateAccountActivity.this));
                            setupTheRestOfThings();
                        }
                    }).showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Shows the pager elements and binds them to fragmentList. Tab 0 is styled as selected and tab
     * 1 as unselected before the starting page is chosen; after that, onTabSelected and
     * onTabUnselected recolour the tabs. The listeners are added, not replaced, on each call.
     */
    private void setupTheRestOfThings() {
        rootView.setBackgroundColor(Color.WHITE);
        mToolbar.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        vSeparate.setVisibility(View.VISIBLE);

        // A new adapter reads fragmentList, so its count equals the list size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(this);

        mTabLayout.setSelectedTabIndicatorColor(colorPrimaryConfig);
        // Tab text is grey when unselected and takes the shop's primary colour when selected.
        mTabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), colorPrimaryConfig);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below rely on
        // it running first.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.addOnTabSelectedListener(this);

        View view1 = LayoutInflater.from(this).inflate(R.layout.social_item_custom_tab, null);
        ((TextView) view1.findViewById(R.id.social_item_custom_tab_text)).setTextColor(colorPrimaryConfig);
        ((TextView) view1.findViewById(R.id.social_item_custom_tab_text)).setText(R.string.social_register_by_email);
        ((ImageView) view1.findViewById(R.id.social_item_custom_tab_icon)).setImageResource(R.drawable.ic_register_email);
        // Custom views are set after the tabs exist. onTabSelected and onTabUnselected look up the
        // icon and text inside these views, so every tab needs one.
        mTabLayout.getTabAt(0).setCustomView(view1);
        ((ImageView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.social_item_custom_tab_icon)).getDrawable().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);

        View view2 = LayoutInflater.from(this).inflate(R.layout.social_item_custom_tab, null);
        ((TextView) view2.findViewById(R.id.social_item_custom_tab_text)).setTextColor(Color.parseColor("#BBBBBB"));
        ((TextView) view2.findViewById(R.id.social_item_custom_tab_text)).setText(R.string.social_register_by_phone);
        ((ImageView) view2.findViewById(R.id.social_item_custom_tab_icon)).setImageResource(R.drawable.ic_register_phone);
        mTabLayout.getTabAt(1).setCustomView(view2);
        ((ImageView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.social_item_custom_tab_icon)).getDrawable().setColorFilter(Color.parseColor("#BBBBBB"), PorterDuff.Mode.SRC_ATOP);

        // Example: an extra of 1 opens the phone page directly; without the extra, the page index
        // comes from the value cached under PREF_LOGIN_TYPE.
        int defaultTab = getIntent().getIntExtra(DEFAULT_TAB, -1);
        if (defaultTab != -1)
            viewPager.setCurrentItem(defaultTab);
        else
            viewPager.setCurrentItem(GoSellCacheHelper.getSocialCache().getInt(PREF_LOGIN_TYPE));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }

    /**
     * Recolours the selected tab's icon, through a colour filter on its drawable, and its text
     * with the primary colour; onTabUnselected applies the grey to the tab being left.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((ImageView) tab.getCustomView().findViewById(R.id.social_item_custom_tab_icon)).getDrawable().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);
        ((TextView) tab.getCustomView().findViewById(R.id.social_item_custom_tab_text)).setTextColor(colorPrimaryConfig);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((ImageView) tab.getCustomView().findViewById(R.id.social_item_custom_tab_icon)).getDrawable().setColorFilter(Color.parseColor("#BBBBBB"), PorterDuff.Mode.SRC_ATOP);
        ((TextView) tab.getCustomView().findViewById(R.id.social_item_custom_tab_text)).setTextColor(Color.parseColor("#BBBBBB"));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing
    }

    /**
     * Starts Facebook login only when the facebook_app_id resource is non-empty and the network is
     * available. Each request registers a new CallbackManager with this activity as the callback,
     * so the SDK result arrives in onSuccess, onCancel or onError. Any exception is logged and
     * swallowed.
     */
    @Override
    public void onRequestLoginByFacebook() {
        try {
            if (!StringUtils.isEmpty(getResources().getString(R.string.facebook_app_id))) {
                if (AppUtils.isNetworkAvailable(this)) {
                    callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(callbackManager, LoginOrCreateAccountActivity.this);
                    LoginManager.getInstance().logInWithReadPermissions(LoginOrCreateAccountActivity.this, FacebookPermission.getFacebookPermission());
                } else {
                    GoSellToast.shortMessage(R.string.error_no_connection);
                }

            }
        } catch (Exception e) {
            LogUtils.e("Can not init FacebookSdk: " + e.toString());
        }
    }

    /**
     * Sends the Facebook access token to the presenter with the user id cached under "key_uer_id"
     * and the shop's name and URL. The presenter answers through onLoginFacebookSuccess or
     * onLoginFacebookFail.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        LogUtils.d("FacebookCallback = onActive() --> call loginPresenterImp.socialLogin()");

        String shopName = GoSellApplication.getInstance().getGoSellShopName();
        String shopUrl = GoSellApplication.getInstance().getGoSellShopUrl();

        loginPresenterImp.socialLogin(PROVIDER_FACEBOOK,
                String.valueOf(GoSellCacheHelper.getSocialCache().getLong("key_uer_id")),
                loginResult.getAccessToken().getToken(),
                shopName,
                shopUrl);
    }

    @Override
    public void onCancel() {
        LogUtils.d("FacebookCallback = onCancel()");
    }

    /**
     * On an authorization error while an access token exists, logs out and then calls
     * onRequestLoginByFacebook again after 1000 ms. Other errors are only logged.
     */
    @Override
    public void onError(FacebookException error) {
        LogUtils.d("FacebookCallback | FacebookException = " + error.toString());
        try {
            if (!StringUtils.isEmpty(GoSellApplication.getInstance().getString(R.string.facebook_app_id))) {
                if (error instanceof FacebookAuthorizationException) {
                    if (LoginManager.getInstance() != null && AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        // Handler() binds to the looper of the calling thread, so the retry runs
                        // on that thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                onRequestLoginByFacebook();
                            }
                        }, 1000);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("Can not init FacebookSdk: " + e.toString());
        }
    }

    /**
     * Fills an empty language or location in the server user from the cached user, then sets the
     * login type and stores the new tokens. It saves the user and the job-search defaults, starts
     * device-token registration and posts LoginSuccessEvent. A null user is only logged, so the
     * screen stays open.
     */
    @Override
    public void onLoginFacebookSuccess(GoSellUser goSellUser) {
        LogUtils.d("onLoginFacebookSuccess(GoSellUser): " + goSellUser);
        if (goSellUser != null) {
            GoSellUser userCache = AppUtils.getGoSellUserCache();
            if (StringUtils.isEmpty(goSellUser.getLangKey())){
                goSellUser.setLangKey(userCache.getLangKey());
            }
            if (StringUtils.isEmpty(goSellUser.getLocationCode())){
                goSellUser.setLocationCode(userCache.getLocationCode());
            }
            goSellUser.setLoginType(4);
            // Update token
            TokenAuthenticator.getInstance().updateToken(goSellUser.getAccessToken(), goSellUser.getRefreshToken());

            // The synchronous write finishes before the event is posted, so anything handling
            // LoginSuccessEvent reads the new user from the cache.
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUser);

            saveDefaultJobLocationAndCategory(goSellUser);

            // notification - fcm token
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String token  = task.getResult();
                    if (token != null) {
                        GoSellFirebaseMessagingService.sendRegistrationDeviceTokenToServer(token);
                    }
                }
            });

            LogUtils.d("onLoginFacebookSuccess | goSellUser saved");
            EventBus.getDefault().post(new LoginSuccessEvent(LoginOrCreateAccountActivity.class.getSimpleName() + "_LOGIN_TYPE_FACEBOOK"));
        } else {
            LogUtils.d("onLoginFacebookFail |  GoSellUser NULL");
        }
    }

    /**
     * Stores the default job-search location and category in SPCache. A null location code is
     * replaced by the country code plus "-ALL": for example, country code "XX" gives "XX-ALL". The
     * category is the first entry of the user's industry interests, or -1 when there are none.
     */
    private void saveDefaultJobLocationAndCategory(GoSellUser goSellUser) {
        // save default location after success login
        if (goSellUser.getLocationCode() != null) {
            SPCache.getInstance().setString("key_job_search_location", goSellUser.getLocationCode());
        } else {
            String countryCode = goSellUser.getCountryCode();
            SPCache.getInstance().setString("key_job_search_location", countryCode + "-ALL");
        }

        // save default category after success login
        if (goSellUser.getSettings() != null && goSellUser.getSettings().getUserCompanyIndustryInterests() != null && goSellUser.getSettings().getUserCompanyIndustryInterests().size() > 0) {
            long defaultCategory = goSellUser.getSettings().getUserCompanyIndustryInterests().get(0);
            SPCache.getInstance().setLong("key_job_search_category", defaultCategory);
        } else {
            SPCache.getInstance().setLong("key_job_search_category", -1);
        }
    }

    /**
     * Shows the same fixed toast whatever the error text is; the text itself only goes to the log.
     */
    @Override
    public void onLoginFacebookFail(String error) {
        LogUtils.d("FacebookCallback | onLoginFacebookFail() --> error: " + error);
        GoSellToast.shortMessage("Can not login facebook");
    }

    @Override
    public void showProgressLoading(boolean isActive) {
        if (isActive) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * Asks every page to hide the keyboard before finishing, so no page's keyboard stays open
     * during the exit animation.
     */
    @OnClick(R.id.social_layout_toolbar_icon_left)
    public void requestFinishActivity() {
        int sizeViews = fragmentList.size();
        for (int i = 0; i < sizeViews; i++) {
            fragmentList.get(i).requestHideKeyboard();
        }
        finishActivityWithAnimation();
    }

    @Override
    protected void onDestroy() {
        loginPresenterImp.detachView();
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It returns the launching intent as the result data with RESULT_OK,
     * so the caller can read back its own extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        LogUtils.d(LoginOrCreateAccountActivity.class.getSimpleName() + " --> onLoginSuccessEvent()");
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards only the first result after a Facebook request to the SDK, which dispatches it
        // to onSuccess, onCancel or onError. Clearing the field afterwards stops later results
        // from being forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            callbackManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLoginOrCreateAccountScreen = true;

        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the screen
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onLoginOrCreateAccountScreen = false;
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();

        // Reapplies the primary colour to the toolbar whenever the theme settings are applied
        // again.
        mToolbar.setBackgroundColor(colorPrimaryConfig);
    }

    /**
     * Serves pages straight from fragmentList: getItem returns the stored instance for index i,
     * and getCount returns the list size.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {
        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
