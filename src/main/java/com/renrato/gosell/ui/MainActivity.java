/*
 * Main tabbed screen of the app: it hosts the tab fragments in a non-swipeable ViewPager tied to a
 * bottom navigation bar, and it routes launch extras (push payloads, deep links, buy-link
 * checkouts, live-stream room ids, update warnings) to other screens. initView picks one of three
 * tab layouts from the theme configuration and writes the static TAB_* indices. The page, badge,
 * back-press and refresh methods all read those indices to find fragments in mFragmentList and
 * items in the navigation bar, so they only line up once initView has run. Badges for cart,
 * notifications and chat are refreshed in onResume and from EventBus events. Receivers and
 * EventBus registrations made in onCreate are undone in onDestroy.
 */
package com.renrato.gosell.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.FCMCommand;
import com.renrato.gosell.fcm.FCMCommandCenter;
import com.renrato.gosell.fcm.HandlerClickNotification;
import com.renrato.gosell.fcm.badge.BadgeController;
import com.renrato.gosell.fcm.command.BeecowCommand;
import com.renrato.gosell.fcm.command.MarketCommand;
import com.renrato.gosell.firebase.RoomControllerImp;
import com.renrato.gosell.firebase.UserControllerImp;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.NetworkChangeReceiver;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.TrackingUserActions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.theme.home.MainTabHomeWithThemeFragment;
import com.renrato.gosell.theme_engine.GoSellUrlRedirectCenter;
import com.renrato.gosell.theme_engine.MainTabHomeWithThemeEngineFragment;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.enums.OrderType;
import com.renrato.gosell.ui.general.event.NotificationOpenMainEvent;
import com.renrato.gosell.ui.general.event.ToggleFullScreenEvent;
import com.renrato.gosell.ui.general.event.UpdateBottomViewHeightEvent;
import com.renrato.gosell.ui.general.model.buy_link.BuyLinkCheckoutErrorModel;
import com.renrato.gosell.ui.general.module.list_ordered.order_success_deal.OrderDealSuccessActivity;
import com.renrato.gosell.ui.modules.live.FloatingWindowService;
import com.renrato.gosell.ui.modules.live.event.OpenLiveStreamEvent;
import com.renrato.gosell.ui.modules.live.firebase.LiveRoomController;
import com.renrato.gosell.ui.modules.messenger.chat.message.chatroom.EmptyMessageChatShopEvent;
import com.renrato.gosell.ui.modules.messenger.data.repository.RoomRepository;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.NewMessageEvent;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.create_order.PartnerCreateOrderActivity;
import com.renrato.gosell.ui.modules.profile.ProfileUtils;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.buy_link.BuyLinkActivity;
import com.renrato.gosell.ui.modules.tabs.cart.buy_link.BuyLinkViewModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.event.UpdateShoppingCartEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.MainTabHomeFragment;
import com.renrato.gosell.ui.modules.tabs.me.about_shop.AboutShopActivity;
import com.renrato.gosell.ui.modules.tabs.me.main_tab_me.MainTabAccountFragment;
import com.renrato.gosell.ui.modules.tabs.me.main_tab_me.MainTabAccountViewModel;
import com.renrato.gosell.ui.modules.tabs.me.order_history.OrderHistoryListActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.ui.modules.tabs.notification.MainTabNotificationFragment;
import com.renrato.gosell.ui.modules.tabs.product.MainTabProductServiceFragment;
import com.renrato.gosell.ui.widget.BottomNavigationViewEx;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.UserActionLogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        BottomNavigationViewEx.OnNavigationCurrentItemSelected {

    /**
     * Never reassigned in this class, so it stays 0; every layout built in initView adds its home
     * fragment first.
     */
    public static int TAB_HOME_INDEX;
    /**
     * These indices are static and mutable, so they are shared by every instance. The defaults
     * match the five-tab layouts, and initView rewrites them each time it builds the list.
     */
    public static int TAB_PRODUCT_INDEX = 1;

    /**
     * In the four-tab layout initView shifts cart, notification and me down by one (1, 2, 3),
     * because that layout has no product page.
     */
    public static int TAB_CART_INDEX = 2;
    public static int TAB_NOTIFICATION_INDEX = 3;
    public static int TAB_ME_INDEX = 4;
    /**
     * The pager cannot be swiped, so pages change only through setCurrentItem calls in this class
     * or through the linked bottom navigation bar.
     */
    @BindView(R.id.activity_main_pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.activity_main_bottom_navigation)
    BottomNavigationViewEx mBottomNavigationView;
    @BindView(R.id.activity_view_bottom_navigation_cover)
    View mViewBottomNavigationCover;
    /**
     * Gap in pixels between pager pages, applied in initView.
     */
    @BindDimen(R.dimen.default_margin_viewpager)
    int marginViewPager;
    /**
     * List position equals pager position, and the TAB_* indices index straight into it. Many
     * casts here assume each index holds the fragment type that initView put there.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MainFragmentPagerAdapter mainFragmentPagerAdapter;
    /**
     * All three are created in initTabsBadge during onCreate. Each one is attached to a navigation
     * item view only when a badge is first shown.
     */
    private QBadgeView mChatRedDotBadgeView, mShoppingCartBadgeView, mNotificationBadgeView;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Last selected page. The chat red-dot code reads it to stay quiet while the notification tab
     * is open, and the partner-order redirect in onPageSelected reads it to know which tab to
     * return to.
     */
    private int currentTab;
    /**
     * Static one-shot flag read by onStart. When set, the next start jumps to the home tab and
     * clears the flag.
     */
    public static boolean backToHome = false;

    private Animation animBottomButtonShow, animBottomButtonHide;
    /**
     * Stays 0 until the first layout pass in which the bar has a positive height.
     */
    private int bottomNavigationBarHeight = 0;

    /**
     * Keeps the room id across the overlay-permission round trip, so onActivityResult can open the
     * stream that was asked for.
     */
    private String liveRoomId = "";
    private MainTabAccountViewModel viewModel;
    /**
     * Weak reference set in onCreate, so other code can reach the running activity without keeping
     * a destroyed one in memory.
     */
    public static WeakReference<MainActivity> instance;
    private boolean isRedDotShown = false;
    /**
     * Written by the full-screen toggle event and read in onBackPressed, so back leaves video full
     * screen before it does anything else.
     */
    private AtomicBoolean isFullScreen = new AtomicBoolean(false);
    /**
     * Intent extra key whose value is the live-stream room id to open on launch.
     */
    public static final String ACTION_OPEN_LIVE_STREAM = "OPEN_LIVE_STREAM";

    /**
     * Startup sequence: it logs device data and creates the badges and animations first, because
     * later steps may show badges. It then routes one of three mutually exclusive cases: a push
     * payload, a forced logout, or an upcoming-booking load. After that it registers listeners and
     * handles the optional launch extras. Only an empty room id, URL or buy-link id skips the
     * matching step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // maxMemory is in bytes, so this logs kilobytes; for example a 268435456-byte heap logs
        // 262144.
        LogUtils.d("MAX_MEMORY = " + String.valueOf(Runtime.getRuntime().maxMemory() / 1024));
        LogUtils.d("TAG_SCREEN_DENSITY = " + AppUtils.getScreenDensityText(this));
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset is in milliseconds and is divided down to seconds; for example a zone seven
        // hours ahead of UTC logs 25200000 / 1000 = 25200 s.
        LogUtils.d("TimeZone SHORT = " + tz.getDisplayName(false, TimeZone.SHORT) + " | TimeZone mRawOffset = " + tz.getRawOffset() / 1000 + " s");
        // The view model is scoped to this activity. In this class it is only used at the end of
        // onCreate to request review settings.
        viewModel = ViewModelProviders.of(this).get(MainTabAccountViewModel.class);
        LiveRoomController.getInstance().loginFirebaseDatabase();
        // Badge views and show/hide animations must exist before onResume or any EventBus callback
        // tries to use them.
        initTabsBadge();
        initBottomLayoutAnim();

        // The push payload is a string map. Its "feature" value picks a command from
        // FCMCommandCenter.MESSAGE_RECEIVERS, and only a MarketCommand opens the order detail
        // screen, with the REVIEW_BY_SELLER status and the payload's orderId.
        HashMap<String, String> payload_data = (HashMap<String, String>) getIntent().getSerializableExtra("payload_data");
        if (payload_data != null) {
            String feature = payload_data.get("feature");
            FCMCommand commandClazz = FCMCommandCenter.MESSAGE_RECEIVERS.get(feature);
            if (getIntent().getSerializableExtra("payload_data") != null && commandClazz instanceof MarketCommand) {
                Intent intent = new Intent(this, OrderHistoryDetailActivity.class);
                intent.putExtra("OrderId", payload_data.get("orderId"));
                intent.putExtra("OrderStatus", OrderDealSuccessActivity.OrderStatus.REVIEW_BY_SELLER);
                openOtherActivityWithAnimation(intent);
            }
        } else if (AppUtils.checkForceLogoutVersion1_4()) {
            if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            if (token != null) {
                                ProfileUtils.logout(getBaseContext(), token);
                            }
                        }
                    }
                });
            }
        } else {
            // not call upcoming booking if user requested to logout
            boolean isBeecowCommand = GoSellCacheHelper.getSocialCache().getBoolean("BEECOW_COMMAND");
            // The booking load is skipped only when BEECOW_COMMAND is true and commandType names
            // the logout request. Either flag false or another type lets it run, and then only for
            // a logged-in user with a network connection.
            String commandType = GoSellCacheHelper.getSocialCache().getString("commandType");
            if (!isBeecowCommand || !BeecowCommand.BeecowCommandTypeEnum.COMMAND_TYPE_REQUEST_LOGOUT.name().equals(commandType)) {
                if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        ProfileUtils.loadUpcomingBookingEvent();
                    }
                }
            }
        }
        AppUtils.logFabric(getApplicationContext());
        // Both controllers are unregistered in onDestroy, so these calls must stay paired with
        // that teardown.
        UserControllerImp.getInstance().registerEventBus();
        RoomControllerImp.getInstance().registerEventBus();
        // Reads the "NotificationData" extra, if present, and routes to the tapped notification's
        // destination.
        openNotification();

        instance = new WeakReference<>(this);

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        // Listens for connectivity broadcasts until onDestroy unregisters it.
        // NetworkChangeReceiver.isOnline is what openFloatingWindow checks.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only a non-empty room id opens a stream. initView runs the same check on the same
        // intent.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString(ACTION_OPEN_LIVE_STREAM) != null) {
            String liveStreamRoomId = getIntent().getExtras().getString(ACTION_OPEN_LIVE_STREAM);
            if (liveStreamRoomId != null && liveStreamRoomId.length() > 0) {
                openLiveStream(new OpenLiveStreamEvent(liveStreamRoomId));
            }
        }
        // The update warning dialog appears only when the launcher set SHOW_UPDATE_WARNING to
        // true; it defaults to false.
        if (getIntent() != null && getIntent().getBooleanExtra("SHOW_UPDATE_WARNING", false)) {
            showDialogWarningUpdate();
        }

        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("REDIRECTED_URL"))) {
            // The raw URL is first normalised by AppUtils.handleDeeplinkUrl and then mapped to a
            // screen by GoSellUrlRedirectCenter.
            String redirectedUrl = AppUtils.handleDeeplinkUrl(getIntent().getStringExtra("REDIRECTED_URL"));
            GoSellUrlRedirectCenter.getInstance(this).redirectUrlToScreen(redirectedUrl, true);
        }
        if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("BUY_LINK_QUICK_CHECKOUT"))) {
            // The extra holds a buy-link id, which checkBuyLinkOnApp turns into either a checkout
            // screen or an error screen.
            checkBuyLinkOnApp(getIntent().getStringExtra("BUY_LINK_QUICK_CHECKOUT"));
        }
        // Review settings are requested for the shop id held in the mobile theme configs.
        viewModel.getReviewSettings(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        UserActionLogUtils.trackAction(TrackingUserActions.VISIT_STORE, "", "", "");
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. "Next time" only dismisses it;
     * "update" opens the store listing and closes this activity.
     */
    private void showDialogWarningUpdate() {
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.dialog_title_new_version_available))
                .setMessage(AppUtils.getString(R.string.dialog_message_warning))
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_next_time), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(AppUtils.getString(R.string.dialog_button_update), (dialog, which) -> {
                    dialog.dismiss();
                    openAppStore();
                    // Finishing after starting the store intent means the user does not come back
                    // to this screen from the store.
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, ActivityNotFoundException
     * falls back to the store's web page for the same package name.
     */
    private void openAppStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Builds the tab list and wires the pager and navigation bar. A non-empty theme-engine URL
     * wins over a custom theme, and either one gives five tabs with products at index 1. Otherwise
     * the classic four-tab layout is used and the product menu item is removed, so menu items and
     * pages stay in the same order.
     */
    @Override
    protected void initView() {
        mFragmentList.clear();
        if (!StringUtils.isEmpty(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl())) {
            mFragmentList.add(new MainTabHomeWithThemeEngineFragment());
            mFragmentList.add(MainTabProductServiceFragment.newInstance());
            mFragmentList.add(MainTabCartFragment.newInstance());
            mFragmentList.add(MainTabNotificationFragment.newInstance());
            mFragmentList.add(MainTabAccountFragment.newInstance());
            TAB_PRODUCT_INDEX = 1;
            TAB_CART_INDEX = 2;
            TAB_NOTIFICATION_INDEX = 3;
            TAB_ME_INDEX = 4;
        } else if (ThemeCenter.getInstance().isApplyCustomTheme()) {
            mFragmentList.add(MainTabHomeWithThemeFragment.newInstance());
            mFragmentList.add(MainTabProductServiceFragment.newInstance());
            mFragmentList.add(MainTabCartFragment.newInstance());
            mFragmentList.add(MainTabNotificationFragment.newInstance());
            mFragmentList.add(MainTabAccountFragment.newInstance());
            TAB_PRODUCT_INDEX = 1;
            TAB_CART_INDEX = 2;
            TAB_NOTIFICATION_INDEX = 3;
            TAB_ME_INDEX = 4;
        } else {
            mFragmentList.add(MainTabHomeFragment.newInstance(MainTabHomeFragment.MarketType.PRODUCT));
            mFragmentList.add(MainTabCartFragment.newInstance());
            mFragmentList.add(MainTabNotificationFragment.newInstance());
            mFragmentList.add(MainTabAccountFragment.newInstance());
            // Removing the menu item keeps the four navigation items aligned with the four
            // fragments; without it, cart would sit under the product item.
            mBottomNavigationView.getMenu().removeItem(R.id.bottom_navigation_tab_product);
            TAB_CART_INDEX = 1;
            TAB_NOTIFICATION_INDEX = 2;
            TAB_ME_INDEX = 3;
        }
        mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mainFragmentPagerAdapter);
        // The offscreen limit equals the page count, so no tab fragment is torn down when it
        // leaves the screen, and the direct fragment calls in this class reach live instances.
        mViewPager.setOffscreenPageLimit(mainFragmentPagerAdapter.getCount());
        mViewPager.setPageMargin(marginViewPager);
        mViewPager.addOnPageChangeListener(this);

        mBottomNavigationView.setIconVisibility(true);
        mBottomNavigationView.setTextVisibility(true);
        mBottomNavigationView.enableAnimation(false);
        mBottomNavigationView.enableItemShiftingMode(false);
        mBottomNavigationView.enableShiftingMode(false);
        // A null tint list stops the bar from recolouring icons, so each icon shows its own
        // drawable colours.
        mBottomNavigationView.setItemIconTintList(null);

        // Sends item-selection callbacks from the bar to currentItemSelected, which scrolls that
        // tab to the top.
        mBottomNavigationView.setCurrentItemSelected(this);
        mBottomNavigationView.setColorPrimaryConfig(colorPrimaryConfig);

        mBottomNavigationView.setLabelVisibilityMode(2);
        // After a language change the activity opens on the last page, which holds the account
        // fragment in every layout; that is index 4 with five tabs and 3 with four.
        if ("ChangeLanguage".equals(getIntent().getStringExtra("ChangeLanguage"))) {
            mBottomNavigationView.setCurrentItem(mainFragmentPagerAdapter.getCount() - 1);//Me tab is the last tab
            mViewPager.setCurrentItem(mainFragmentPagerAdapter.getCount() - 1);
        } else {
            mBottomNavigationView.setCurrentItem(TAB_HOME_INDEX);
            mViewPager.setCurrentItem(TAB_HOME_INDEX);
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString(ACTION_OPEN_LIVE_STREAM) != null) {
            String liveStreamRoomId = getIntent().getExtras().getString(ACTION_OPEN_LIVE_STREAM);
            if (liveStreamRoomId != null && liveStreamRoomId.length() > 0) {
                openLiveStream(new OpenLiveStreamEvent(liveStreamRoomId));
            }
        }

        // Calculate bottom navigation height
        mBottomNavigationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Height is 0 before the bar is measured, so the listener stays attached until a
                // positive height appears. It then removes itself, so UpdateBottomViewHeightEvent
                // is posted only once.
                bottomNavigationBarHeight = mBottomNavigationView.getHeight();
                if (bottomNavigationBarHeight > 0) {
                    mBottomNavigationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    EventBus.getDefault().post(new UpdateBottomViewHeightEvent(bottomNavigationBarHeight));
                }
            }

        });
        mainFragmentPagerAdapter.notifyDataSetChanged();

        // Links the navigation bar to the pager after the adapter and current item are set, so the
        // bar starts on the same page as the pager.
        mBottomNavigationView.setupWithViewPager(mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // backToHome is static, so any screen can set it to send the user to the home tab the next
        // time this activity starts.
        if (backToHome) {
            mViewPager.setCurrentItem(TAB_HOME_INDEX, true);
            backToHome = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs per-tab side effects on selection. Notifications clears the launcher badge and
     * refreshes the list. Cart either refreshes, or, in partner-order mode, opens
     * PartnerCreateOrderActivity and sends the pager back after 500 ms. The last page refreshes
     * the account view. The early return leaves currentTab on the previous tab, which the delayed
     * step reads; for example, going from home (0) to cart returns to 0.
     */
    @Override
    public void onPageSelected(final int position) {
        if (position == TAB_NOTIFICATION_INDEX) {
            currentTab = TAB_NOTIFICATION_INDEX;
            BadgeController.setBadge(0);
            MainTabNotificationFragment fragment = (MainTabNotificationFragment) mFragmentList.get(TAB_NOTIFICATION_INDEX);
            fragment.refreshData();
        } else if (position == TAB_CART_INDEX) {
            if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (currentTab == TAB_CART_INDEX) {
                        // If the previous tab was cart itself, the delayed step cannot return
                        // there without reopening the partner screen, so it falls back to the
                        // account tab.
                        currentTab = TAB_ME_INDEX;
                    }
                    mBottomNavigationView.setCurrentItem(currentTab);
                    mViewPager.setCurrentItem(currentTab);
                }, 500);
                openOtherActivityWithAnimation(this, PartnerCreateOrderActivity.class);
                return;
            }
            currentTab = TAB_CART_INDEX;
            Fragment fragment = mFragmentList.get(TAB_CART_INDEX);
            // The type check matters because only five-tab and four-tab layouts are guaranteed to
            // have a cart fragment at TAB_CART_INDEX.
            if (fragment instanceof MainTabCartFragment) {
                ((MainTabCartFragment) fragment).onRefresh();
            }
        } else if (position == mFragmentList.size() - 1) {
            MainTabAccountFragment fragment = (MainTabAccountFragment) mFragmentList.get(position);
            if (fragment != null) {
                fragment.refreshAccountView(true);
            }
        }
        // The notification and account branches fall through to here. Only the partner-order
        // branch returns before the tab is recorded.
        currentTab = position;
    }

    /**
     * Scrolls the fragment at this position to the top. Every entry in mFragmentList must extend
     * BaseFragment for the cast to hold.
     */
    @Override
    public void currentItemSelected(int position) {
        BaseFragment baseFragment = (BaseFragment) mFragmentList.get(position);
        baseFragment.scrollToTop();
    }

    /**
     * Back follows this order. In video full screen, it exits the video, but only when home is the
     * classic MainTabHomeFragment. Otherwise the current page may consume the press; failing that,
     * any page other than 0 jumps to page 0 without animation, and only page 0 falls through to
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen.get()) {
            if (mFragmentList.get(TAB_HOME_INDEX) != null && mFragmentList.get(TAB_HOME_INDEX) instanceof MainTabHomeFragment) {
                ((MainTabHomeFragment) mFragmentList.get(TAB_HOME_INDEX)).exitVideoFullScreen();
            }
        } else if (mainFragmentPagerAdapter != null) {
            int currentPagePosition = getViewPager().getCurrentItem();
            BaseFragment currentPage = (BaseFragment) mainFragmentPagerAdapter.getItem(currentPagePosition);
            if (currentPage.onFragmentBackPress()) {
                LogUtils.d("TAG_BACK | MainActivity.onBackPressed() was stole by: " + currentPage.getClass().getName());
                return;
            }
            if (currentPagePosition != 0) {
                getViewPager().setCurrentItem(0, false);
            } else {
                super.onBackPressed();
            }
        }
        LogUtils.d("TAG_BACK | MainActivity.onBackPressed()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pending push intents are passed to FCMCommandCenter first. The checks below mirror the
        // routing done in onCreate for intents that reach an activity that is already running.
        FCMCommandCenter.handleFcmMessagePendingIntent(intent, this);
        HashMap<String, String> payload_data = (HashMap<String, String>) intent.getSerializableExtra("payload_data");
        if (payload_data != null) {
            String feature = payload_data.get("feature");
            FCMCommand commandClazz = FCMCommandCenter.MESSAGE_RECEIVERS.get(feature);
            if (intent.getSerializableExtra("payload_data") != null && commandClazz instanceof MarketCommand) {
                Intent intent2 = new Intent(this, OrderHistoryDetailActivity.class);
                intent2.putExtra("OrderId", payload_data.get("orderId"));
                intent2.putExtra("OrderStatus", OrderDealSuccessActivity.OrderStatus.REVIEW_BY_SELLER);
                openOtherActivityWithAnimation(intent2);
            }
        }

        if (!StringUtils.isEmpty(intent.getStringExtra("REDIRECTED_URL"))) {
            String redirectedUrl = AppUtils.handleDeeplinkUrl(intent.getStringExtra("REDIRECTED_URL"));
            GoSellUrlRedirectCenter.getInstance(this).redirectUrlToScreen(redirectedUrl, true);
        }
        // The id is checked twice for emptiness; only a non-empty id starts the buy-link check.
        if (!StringUtils.isEmpty(intent.getStringExtra("BUY_LINK_QUICK_CHECKOUT"))) {
            String buyLinkId = intent.getStringExtra("BUY_LINK_QUICK_CHECKOUT");
            if (!StringUtils.isEmpty(buyLinkId)) {
                checkBuyLinkOnApp(buyLinkId);
            }
        }
        if (intent.getBooleanExtra("NAVIGATE_TO_HOME", false)) {
            // Only the navigation bar's item is changed here; NAVIGATE_TO_HOME defaults to false.
            mBottomNavigationView.setCurrentItem(TAB_HOME_INDEX);
        }
    }

    /**
     * Registers an observer on the buy-link view model and then starts the request. A
     * CheckoutResponseModel opens checkout with the model as an extra. A BuyLinkCheckoutErrorModel
     * opens BuyLinkActivity with the error serialised to JSON by Gson. Results of any other type
     * are ignored. The handled flag on the event wrapper means a result is acted on at most once,
     * even when several observers are registered by repeated calls.
     */
    private void checkBuyLinkOnApp(String buyLinkId) {
        BuyLinkViewModel checkBuyLinkViewModel = ViewModelProviders.of(MainActivity.this).get(BuyLinkViewModel.class);
        checkBuyLinkViewModel.liveDataCheckoutBuyLinkResult.observe(this, responseModelMutableLiveDataEvent -> {
            if (!responseModelMutableLiveDataEvent.isHasBeenHandled()) {
                Object responseModel = responseModelMutableLiveDataEvent.getContentIfNotHandled();
                if (responseModel instanceof CheckoutResponseModel) {
                    Intent intent = new Intent(this, ShoppingCartCheckoutActivity.class);
                    intent.putExtra("PARAMS_CHECKOUT_RESPONSE", (CheckoutResponseModel) responseModel);
                    openOtherActivityWithAnimation(intent);
                } else if (responseModel instanceof BuyLinkCheckoutErrorModel) {
                    Intent intent = new Intent(this, BuyLinkActivity.class);
                    intent.putExtra("BUY_LINK_QUICK_CHECKOUT_ERROR", new Gson().toJson((BuyLinkCheckoutErrorModel) responseModel));
                    openOtherActivityWithAnimation(intent);
                }
            }
        });
        // The request carries the shop id from the theme configs and the language the user picked,
        // so the checkout comes back in that language.
        checkBuyLinkViewModel.checkBuyLink(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), buyLinkId, AppUtils.getUserChangedLang());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1012 counts as a success only with data and RESULT_OK; it then broadcasts
        // LoginSuccessEvent tagged with this class's name.
        if (data != null && resultCode == RESULT_OK && requestCode == 1012) {
            EventBus.getDefault().post(new LoginSuccessEvent(MainActivity.class.getName()));
        }

        //draw over other apps
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Coming back from the overlay settings screen, the permission is checked again. The
            // stream saved in liveRoomId opens only if the user granted it; otherwise nothing
            // happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    openFloatingWindow(liveRoomId);
                }
            }
        }
    }

    /**
     * Request code that links the overlay settings screen to its result in onActivityResult.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * Saves the room id first, because when permission is missing the stream is opened later from
     * onActivityResult, not here. Before API 23 there is no runtime overlay check, so the window
     * opens right away.
     */
    public void checkFloatingWindowPermission(String liveRoomId) {
        this.liveRoomId = liveRoomId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            } else {
                openFloatingWindow(liveRoomId);
            }
        } else {
            openFloatingWindow(liveRoomId);
        }


    }

    /**
     * When a floating player is already running, the same room is expanded to full screen and
     * nothing else happens. A different room is closed first, before the network check, so being
     * offline still ends the old stream. A new service starts only when online and with a
     * non-null, non-empty room id.
     */
    private void openFloatingWindow(String liveRoomId) {
        if (FloatingWindowService.instance != null && FloatingWindowService.instance.get() != null) {
            if (FloatingWindowService.instance.get().isOpening(liveRoomId)) {
                FloatingWindowService.instance.get().expandLiveStreamFullScreen();
                return;
            } else {
                FloatingWindowService.instance.get().exitLiveStream();
            }
        }
        if (NetworkChangeReceiver.isOnline()) {
            if ((liveRoomId != null) && (!"".equals(liveRoomId))) {
                Intent intent = new Intent(this, FloatingWindowService.class);
                intent.putExtra("PARAM_LIVE_ROOM_ID", liveRoomId);
                startService(intent);
            }
        } else {
            GoSellToast.shortMessage(R.string.general_no_internet_connection);
        }
    }

    /**
     * Cancellable apology dialog whose only button dismisses it.
     */
    private void showDialogDealPage() {
        DialogFactory.newInstance(this).setCancelable()
                .setTitle(AppUtils.getString(R.string.title_we_are_sorry))
                .setMessage(AppUtils.getString(R.string.message_we_are_sorry))
                .setPositiveButton(AppUtils.getString(R.string.market_text_got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Skipped while the notification tab is open, since the user is already looking there. The dot
     * is bound only while the chat badge number is 0, so a burst of messages binds it once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHasNewMessageComing(NewMessageEvent newMessageEvent) {
        if (currentTab == TAB_NOTIFICATION_INDEX) {
            return;
        }
        if (mChatRedDotBadgeView.getBadgeNumber() == 0) {
            // The chat red dot is placed on the notification tab of the active tab layout.
            addBadgeAt(mChatRedDotBadgeView, TAB_NOTIFICATION_INDEX, 1);
        }
    }

    /**
     * Binds the cart count badge to the cart navigation item. Passing 0 is how callers clear it.
     */
    public void showShoppingCartBadge(int numberBadge) {
        BottomNavigationItemView itemView = mBottomNavigationView.getBottomNavigationItemView(TAB_CART_INDEX);
        mShoppingCartBadgeView.setBadgeNumber(numberBadge)
                .setGravityOffset(11, 6, true)
                .setBadgeGravity(Gravity.TOP | Gravity.CENTER)
                .bindTarget(itemView)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true);
    }

    /**
     * Counts above 99 are capped, so 150 shows as 99. A missing navigation item, looked up by
     * TAB_NOTIFICATION_INDEX, skips the badge instead of binding to null.
     */
    public void showNotificationBadge(int numberBadge) {
        BottomNavigationItemView itemView = mBottomNavigationView.getBottomNavigationItemView(TAB_NOTIFICATION_INDEX);
        if (itemView != null) {
            if (numberBadge > 99) {
                numberBadge = 99;
            }
            mNotificationBadgeView.setBadgeNumber(numberBadge)
                    .setGravityOffset(12, 6, true)
                    .setBadgeGravity(Gravity.TOP | Gravity.CENTER)
                    .bindTarget(itemView)
                    .setBadgeTextColor(Color.WHITE)
                    .setBadgeTextSize(10, true);
        }
    }

    /**
     * Reached from EventBus posts and from the launch checks in onCreate and initView. All of them
     * lead to the overlay permission check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openLiveStream(OpenLiveStreamEvent openLiveStreamEvent) {
        checkFloatingWindowPermission(openLiveStreamEvent.getLiveRoomId());
    }

    /**
     * Shared binder used for the chat red dot. The chat dot and the notification count badge can
     * both be attached to the notification item, each through its own badge view.
     */
    private Badge addBadgeAt(QBadgeView qBadgeView, int position, int number) {
        BottomNavigationItemView itemView = mBottomNavigationView.getBottomNavigationItemView(position);
        return qBadgeView.setBadgeNumber(number)
                .setGravityOffset(11, 6, true)
                .setBadgeGravity(Gravity.TOP | Gravity.CENTER)
                .bindTarget(itemView)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true);
    }

    /**
     * On each resume, a logged-in cached user triggers a cart-info fetch, and every result posts
     * UpdateShoppingCartEvent; errors from either step are dropped. The chat red dot and all tab
     * badges are then refreshed, whether or not a user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class).subscribe(new DisposableSingleObserver<GoSellUser>() {
            @Override
            public void onSuccess(GoSellUser goSellUser) {
                if (goSellUser.isLogged()) {
                    ShoppingCartInteractorImp.getInstance().getShoppingCartInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                            .subscribe(new DisposableObserver<ShoppingCartInfoModel>() {
                                @Override
                                public void onNext(ShoppingCartInfoModel shoppingCartInfoModel) {
                                    EventBus.getDefault().post(new UpdateShoppingCartEvent());
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

        checkRedDotOnMessageTab();
        reloadAllBadges();
    }

    /**
     * Handles a tapped notification passed in "NotificationData". It marks it read with badge 0,
     * which clears the notification badge. A data_link_to key goes to the redirect center; a value
     * containing "COLLECTION" is replaced by menuItemType when that is present, so "X_COLLECTION"
     * with menuItemType "Y" opens destination "Y". A bookingId opens the BOOKING destination. Any
     * other payload clears the intent extras and lets HandlerClickNotification build the target
     * intent, which may be null.
     */
    private void openNotification() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("NotificationData") != null) {
            HashMap<String, String> data = (HashMap<String, String>) bundle.getSerializable("NotificationData");
            String notificationId = (String) data.get("notificationId");
            try {
                Integer.parseInt(data.get("badge"));
            } catch (NumberFormatException ignored) {
            }
            markReadMessage(notificationId, 0);
            if (data != null && data.containsKey("data_link_to")) {
                String dataLinkTo = data.get("data_link_to");
                String menuItemType = (String) data.get("menuItemType");
                if (dataLinkTo != null && dataLinkTo.contains("COLLECTION") && menuItemType != null) {
                    dataLinkTo = menuItemType;
                }
                GoSellActionRedirectCenter.getInstance(this).clickWithDestination(data.get("title"), dataLinkTo, data.get("data_link_to_value"));
            } else if (data != null && data.containsKey("bookingId")) {
                GoSellActionRedirectCenter.getInstance(this).clickWithDestination(data.get("title"), "BOOKING", data.get("bookingId"));
            } else {
                getIntent().replaceExtras(new Bundle());
                Intent intent = HandlerClickNotification.redirectActivity(data, this);
                if (intent != null) {
                    openOtherActivityWithAnimation(intent);
                }
            }
        }
    }


    /**
     * Clears the notification badge, then shows badge - 1 when badge is positive; for example 5
     * leaves 4, and 0 leaves it cleared. The server call runs on IO schedulers, and its result and
     * errors are ignored.
     */
    private void markReadMessage(String notifyId, int badge) {
        showNotificationBadge(0);
        if (badge > 0) {
            showNotificationBadge(badge - 1);
        }
        GoSellApi.getMarketService().markOneAsRead(notifyId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Moves the pager without animation, matching type names case-insensitively: HOME_PRODUCT goes
     * to page 1 and HOME_DEAL goes to page 0. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventNotificationToOpenMain(NotificationOpenMainEvent notificationOpenMainEvent) {
        if ("HOME_PRODUCT".equalsIgnoreCase(notificationOpenMainEvent.getType())) {
            mViewPager.setCurrentItem(1, false);
        } else if ("HOME_DEAL".equalsIgnoreCase(notificationOpenMainEvent.getType())) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Only runs when a shop node id is cached. It subscribes to that node's rooms with unread
     * messages and posts the room count as EmptyMessageChatShopEvent on every emission; errors are
     * dropped.
     */
    private void checkUnreadShopMessage() {
        String gosellShopNode = GoSellCacheHelper.getSocialCache().getString("pref_beecow_shop_node_1");
        if (!StringUtils.isEmpty(gosellShopNode)) {
            RoomRepository.getInstance().getRoomHasUnreadMessage(gosellShopNode).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSubscriber<List<String>>() {
                        @Override
                        public void onNext(List<String> rooms) {
                            EventBus.getDefault().post(new EmptyMessageChatShopEvent(rooms.size()));
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Off the main thread, collects unread rooms from the cached shop node and the user node,
     * skipping either if empty, and emits whether any exist. For example 2 shop rooms and 0 user
     * rooms emit true. On the main thread, true shows the chat dot and starts the shop unread
     * stream, false sets the badge to 0. Both are skipped while the notification tab is open.
     */
    private void checkRedDotOnMessageTab() {
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emiter) throws Exception {
                String gosellShopNode = GoSellCacheHelper.getSocialCache().getString("pref_beecow_shop_node_1");
                String userNodes = GoSellCacheHelper.getSocialCache().getString("pref_beecow_user_node_2");
                List<String> rooms = new ArrayList<>();
                if (!StringUtils.isEmpty(gosellShopNode)) {
                    rooms.addAll(RoomRepository.getInstance().getRoomHasUnreadMessageSyn(gosellShopNode));
                }
                if (!StringUtils.isEmpty(userNodes)) {
                    rooms.addAll(RoomRepository.getInstance().getRoomHasUnreadMessageSyn(userNodes));
                }
                emiter.onNext(rooms.size() != 0);
                emiter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean hasNewMessage) {
                if (currentTab == TAB_NOTIFICATION_INDEX) {
                    return;
                }
                if (hasNewMessage) {
                    addBadgeAt(mChatRedDotBadgeView, TAB_NOTIFICATION_INDEX, 1);
                    checkUnreadShopMessage();
                } else {
                    addBadgeAt(mChatRedDotBadgeView, TAB_NOTIFICATION_INDEX, 0);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and EventBus registrations from onCreate before the base teardown
        // runs; RoomControllerImp is also released.
        if (mNetworkChangeReceiver != null) unregisterReceiver(mNetworkChangeReceiver);
        mViewPager.setOnPageChangeListener(null);
        mBottomNavigationView.unregisterOnPageChangeListener();
        UserControllerImp.getInstance().unRegisterEventBus();
        RoomControllerImp.getInstance().unRegisterEventBus();
        RoomControllerImp.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Hide Bottom Navigation
     */
    public void hideBottomNavigation() {
        // Already hidden means no animation. The hide animation's listener sets GONE only when it
        // ends, and fillAfter holds the last frame until then.
        if (mBottomNavigationView.getVisibility() == View.GONE) return;
        mBottomNavigationView.startAnimation(animBottomButtonHide);
    }

    /**
     * Show Bottom Navigation
     */
    public void showBottomNavigation() {
        // Already visible means no animation. The show animation's listener makes the bar VISIBLE
        // when it starts, so the slide-in can be seen.
        if (mBottomNavigationView.getVisibility() == View.VISIBLE) return;
        mBottomNavigationView.startAnimation(animBottomButtonShow);
    }

    // init tab bar badge view
    private void initTabsBadge() {
        // Shadows are disabled on all three badge views; none is attached to a view until a badge
        // is first shown.
        mChatRedDotBadgeView = new QBadgeView(this);
        mChatRedDotBadgeView.setShowShadow(false);

        mShoppingCartBadgeView = new QBadgeView(this);
        mShoppingCartBadgeView.setShowShadow(false);

        mNotificationBadgeView = new QBadgeView(this);
        mNotificationBadgeView.setShowShadow(false);
    }

    // init anim for bottom navigation
    private void initBottomLayoutAnim() {
        // Going GONE at the end removes the bar from layout and touch handling after it has slid
        // out.
        animBottomButtonHide = AnimationUtils.loadAnimation(this, R.anim.anim_beefriend_dating_profile_exit);
        animBottomButtonHide.setFillAfter(true);
        animBottomButtonHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomNavigationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The bar must be visible before this animation runs, which its start callback ensures.
        animBottomButtonShow = AnimationUtils.loadAnimation(this, R.anim.anim_beefriend_dating_profile_enter);
        animBottomButtonShow.setFillAfter(true);
        animBottomButtonShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomNavigationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The status bar colour is set to 0, which is fully transparent, on API 21 and up where
     * setStatusBarColor exists. Label colours follow the checked state: the shop's primary colour
     * when selected, black otherwise. The empty state set matches everything, so it must stay
     * last, because the first matching state wins.
     */
    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
        }

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        colorPrimaryConfig,
                        Color.parseColor("#000000")
                }
        );
        mBottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Animated jump to any page; the null guard covers calls made before the pager is bound.
     */
    public void moveToTab(int tabIndex) {
        if (mViewPager != null)
            mViewPager.setCurrentItem(tabIndex, true);
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and keeps every other window flag as it was.
     */
    private void setFullscreen(boolean enable) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enable) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    /**
     * Stores the state for onBackPressed. Entering full screen follows the user's orientation and
     * hides the bar. Leaving it forces portrait, re-applies the theme (status bar and label
     * colours) and shows the bar again. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleFullScreenForPlayVideoEvent(ToggleFullScreenEvent toggleFullScreenEvent) {
        if (toggleFullScreenEvent != null) {
            isFullScreen.set(toggleFullScreenEvent.enterFullScreen);
            setFullscreen(isFullScreen.get());
            if (toggleFullScreenEvent.enterFullScreen) {
                // follow the user's orientation
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                hideBottomNavigation();
            } else {
                // portrait
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyShopThemeMobileConfigs();
                showBottomNavigation();
            }
        }
    }

    /**
     * Returns 0 until the layout listener in initView has measured the bar.
     */
    public int getBottomNavigationBarHeight() {
        return bottomNavigationBarHeight;
    }

    /**
     * Differs from handleRequestCreateNewBeecowAccount only in screen_type (0 here, 1 there) and
     * in the request code it passes.
     */
    public void handleRequestLoginBeecowAccount() {
        // login
        Intent intentOpenLoginOrRegisterPage = new Intent(this, LoginOrCreateAccountActivity.class);
        intentOpenLoginOrRegisterPage.putExtra("screen_type", 0);
        intentOpenLoginOrRegisterPage.putExtra("default_tab", 0);
        openOtherActivityForResult(intentOpenLoginOrRegisterPage, 1027);
    }

    public void handleRequestCreateNewBeecowAccount() {
        // register
        Intent intentOpenLoginOrRegisterPage = new Intent(this, LoginOrCreateAccountActivity.class);
        intentOpenLoginOrRegisterPage.putExtra("screen_type", 1);
        intentOpenLoginOrRegisterPage.putExtra("default_tab", 0);
        openOtherActivityForResult(intentOpenLoginOrRegisterPage, 1028);
    }

    public void handleRequestChangeLanguage() {
        // GeneralFragmentContainerActivity picks its content from action_when_open; this class
        // uses 1 here, 8 for support and 0 for profile editing.
        Intent intentOpenChangeLanguage = new Intent(this, GeneralFragmentContainerActivity.class);
        intentOpenChangeLanguage.putExtra("action_when_open", 1);
        openOtherActivityWithAnimation(intentOpenChangeLanguage);
    }

    public void handleRequestOpenAboutGoSell() {
        openOtherActivityWithAnimation(new Intent(this, AboutShopActivity.class));
    }

    public void handleRequestOpenBeecowSupport() {
        Intent intentOpenBeecowSupport = new Intent(this, GeneralFragmentContainerActivity.class);
        intentOpenBeecowSupport.putExtra("action_when_open", 8);
        openOtherActivityWithAnimation(intentOpenBeecowSupport);
    }

    public void handleRequestEditProfile() {
        Intent intentOpenMyBeecowUserInfo = new Intent(this, GeneralFragmentContainerActivity.class);
        intentOpenMyBeecowUserInfo.putExtra("action_when_open", 0);
        openOtherActivityWithAnimation(intentOpenMyBeecowUserInfo);
    }

    public void handleRequestOpenProductsOrdered() {
        // Opens order history limited to product orders through the OrderType extra.
        Intent intent = new Intent(this, OrderHistoryListActivity.class);
        intent.putExtra("action_when_open", 0);
        intent.putExtra("OrderType", OrderType.PRODUCT);
        openOtherActivityWithAnimation(intent);
    }

    /**
     * Shows or hides a separate cover view over the navigation bar; it does not change the bar's
     * own visibility.
     */
    public void showBottomNavigationCover() {
        mViewBottomNavigationCover.setVisibility(View.VISIBLE);
    }

    public void hideBottomNavigationCover() {
        mViewBottomNavigationCover.setVisibility(View.GONE);
    }

    /**
     * Scans the whole list instead of using TAB_CART_INDEX, so it reaches the cart fragment in any
     * layout; each layout built in initView holds one.
     */
    public void updateProductShoppingCartBadge(int productItemCount) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (mFragmentList.get(i) instanceof MainTabCartFragment) {
                ((MainTabCartFragment) mFragmentList.get(i)).setProductItemCount(productItemCount);
            }
        }
    }

    public void updateServiceShoppingCartBadge(int serviceItemCount) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (mFragmentList.get(i) instanceof MainTabCartFragment) {
                ((MainTabCartFragment) mFragmentList.get(i)).setServiceItemCount(serviceItemCount);
            }
        }
    }

    /**
     * With false, the cart is refreshed only when TAB_CART_INDEX holds a MainTabCartFragment. With
     * true, that type test is skipped and the entry is cast directly.
     */
    public void refreshTabCart(boolean forceRefreshTabCart) {
        if (forceRefreshTabCart || mFragmentList.get(TAB_CART_INDEX) instanceof MainTabCartFragment)
            ((MainTabCartFragment) mFragmentList.get(TAB_CART_INDEX)).onRefresh();
    }

    public void refreshTabCart() {
        refreshTabCart(false);
    }

    /**
     * In partner-order mode the cart badge shows the product count from the partner cart data,
     * when that data exists. Otherwise the cart fragment reloads its own count. The notification
     * fragment always reloads its unread number when present at TAB_NOTIFICATION_INDEX.
     */
    private void reloadAllBadges() {
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            if (PartnerOrderManagement.getInstance().getShoppingCartData() != null) {
                showShoppingCartBadge(PartnerOrderManagement.getInstance().getShoppingCartData().getListProduct().size());
            }
        }
        if (mFragmentList.get(TAB_CART_INDEX) instanceof MainTabCartFragment) {
            if (!PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
                ((MainTabCartFragment) mFragmentList.get(TAB_CART_INDEX)).reloadCartItemsCount();
            }
        }
        if (mFragmentList.get(TAB_NOTIFICATION_INDEX) instanceof MainTabNotificationFragment) {
            ((MainTabNotificationFragment) mFragmentList.get(TAB_NOTIFICATION_INDEX)).loadUnreadNumber();
        }
    }

}
