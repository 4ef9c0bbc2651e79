/*
 * Abstract base activity that app screens extend; it runs a fixed setup in onCreate: it sets
 * window flags and theme colours, sets the subclass layout from getContentViewId, binds views,
 * calls initView, wires an optional no-internet view, calls loadMainData, then registers with
 * EventBus and starts a keyboard-height listener. Between onResume and onPause it keeps a
 * broadcast receiver for a short top banner, a throttled subscription that shows the shared
 * loading fragment, and a foreground flag that gates the EventBus handlers. onResume also compares
 * the cached user's login state with the last state announced and posts a login or logout event on
 * change, and replays a cached FCM command. It also slides a sub-screen fragment over the main
 * container with paired animations guarded by atomic flags, sends results for permission request
 * code 1026 to a listener, and offers navigation helpers that add slide transitions.
 */
package com.renrato.gosell.ui.general.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.db.BeeCowDbHelper;
import com.renrato.gosell.fcm.FCMCommand;
import com.renrato.gosell.fcm.FCMCommandCenter;
import com.renrato.gosell.fcm.command.BeecowCommand;
import com.renrato.gosell.firebase.UserControllerImp;
import com.renrato.gosell.rest.NetworkChangeReceiver;
import com.renrato.gosell.rest.upload.MediaUploader;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.ChangeCurrencyEvent;
import com.renrato.gosell.ui.general.event.FCMCommandEvent;
import com.renrato.gosell.ui.general.event.KeyboardToggleEvent;
import com.renrato.gosell.ui.general.fragment.LoadingFragment;
import com.renrato.gosell.ui.modules.live.event.LoginToInteractWithLiveStreamEvent;
import com.renrato.gosell.ui.modules.messenger.data.repository.RoomRepository;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.profile.ProfileUtils;
import com.renrato.gosell.ui.modules.profile.account.login.AskForLoginOrCreateNewAccountDialogFragment;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.me.beecow_profile.main_profile.UserProfileActivity;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LanguageHelper;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements FCMCommand.FCMCommandListener because onCreate passes this activity to
 * FCMCommandCenter, which calls back into the onReceiveFCM* methods below.
 */
public abstract class BaseActivity extends AppCompatActivity implements FCMCommand.FCMCommandListener {

    /**
     * Banner view added by CupidMessageReceiver; while it still has a parent it is on screen, and
     * further broadcasts are ignored until it is removed.
     */
    private View view;
    /**
     * Fetched again on each accepted broadcast and used both to add the banner and to remove it on
     * tap or after the timeout.
     */
    private WindowManager wm;
    /**
     * Created in onCreate, registered in each onResume and unregistered in each onPause, so it
     * only receives broadcasts while the activity is resumed.
     */
    private CupidMessageReceiver cupidMessageReceiver;
    /**
     * Registered with RECEIVER_NOT_EXPORTED, so broadcasts with this action from other apps do not
     * reach the receiver.
     */
    public static final String CUPID_MESSAGE_ACTION = "com.renrato.gosell.CUPID_MESSAGE";
    // ------------------------------------------------------------------------------------
    public static final String BUNDLE_DATA = "bundle_data";
    /**
     * Resolved in onCreate before super.onCreate: from the mobile theme configs when the
     * application has them, otherwise from the colorPrimary and colorSecondary resources.
     */
    protected int colorPrimaryConfig;
    protected int colorSecondaryConfig;
    // ------------------------------------------------------------------------------------
    private BaseFragment mSubScreenFragment = null;
    /**
     * True from the start of the slide-in until its animation ends; a second show call is ignored
     * while it is true and a fragment is set, and back presses are consumed during it.
     */
    private final AtomicBoolean enterSubScreenAnimRunning = new AtomicBoolean(false);
    /**
     * True from the start of the animated hide until it ends; it blocks a second animated hide and
     * lets back presses be consumed while the exit runs.
     */
    private final AtomicBoolean exitSubScreenAnimRunning = new AtomicBoolean(false);
    /**
     * Must be set by the subclass; while it is null both showSubScreenFragment and
     * hideSubScreenFragment return without doing anything.
     */
    protected BaseFragment.SubScreenFragmentTransitionListener mSubScreenFragmentTransitionListener;
    /**
     * Assigned by the subclass; the sub-screen container, the toolbar container and the main
     * container below are animated together on each show and hide.
     */
    protected View flSubScreenContainer;
    protected View flToolbarComponentContainer;
    /**
     * Main content container; it is set GONE once the sub-screen has slid in and VISIBLE again
     * when the sub-screen leaves.
     */
    protected View rlMainScreenContainer;
    // ------------------------------------------------------------------------------------
    public static final String REQUEST_CODE_OPENNING_REASON = "requestCode";

    // ------------------------------------------------------------------------------------
    public static int SCREEN_WIDTH;
    // ------------------------------------------------------------------------------------
    public NoInternetConnectionView mNoInternetView;
    // ------------------------------------------------------------------------------------

    /**
     * Show sub screen fragment
     */
    protected void showSubScreenFragment(BaseFragment subFragment) {

        //Check
        if (mSubScreenFragmentTransitionListener == null ||
                (enterSubScreenAnimRunning.get() && mSubScreenFragment != null)) return;

        // Reached only with a listener set and no entry animation in progress for an existing
        // fragment; this method only stores the fragment and animates, adding it to the fragment
        // manager is left to the caller, while hideSubScreenFragment removes it.
        enterSubScreenAnimRunning.set(true);

        // The container is made visible before the animation starts so the slide-in is drawn from
        // its first frame.
        this.flSubScreenContainer.setVisibility(View.VISIBLE);
        this.mSubScreenFragment = subFragment;

        // Three animations start together: the sub-screen slides in from the right, the toolbar
        // container plays the fade animation and the main screen slides out to the left.
        Animation animSubScreenIn = AnimationUtils.loadAnimation(this,
                R.anim.override_pending_transition_slide_in_right);
        Animation animToolbarIn = AnimationUtils.loadAnimation(this,
                R.anim.override_pending_transition_fade_out);
        Animation animMainScreenOut = AnimationUtils.loadAnimation(this,
                R.anim.override_pending_transition_slide_out_left);

        // Only the sub-screen animation has a listener, so its end stands for the end of the whole
        // transition.
        animSubScreenIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The main screen is set GONE only after it has slid out; clearing the flag then
                // re-enables show and lets the listener react to the finished transition.
                rlMainScreenContainer.setVisibility(View.GONE);
                flSubScreenContainer.setVisibility(View.VISIBLE);
                enterSubScreenAnimRunning.set(false);
                mSubScreenFragmentTransitionListener.onShowSubScreenFragmentTransitionEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (flSubScreenContainer != null) flSubScreenContainer.startAnimation(animSubScreenIn);
        if (flToolbarComponentContainer != null)
            flToolbarComponentContainer.startAnimation(animToolbarIn);
        if (rlMainScreenContainer != null)
            rlMainScreenContainer.startAnimation(animMainScreenOut);
    }

    /**
     * Hide sub screen fragment
     */
    protected void hideSubScreenFragment(boolean needAnim) {
        // Without a transition listener nothing is hidden, even with needAnim false.
        if (mSubScreenFragmentTransitionListener == null) return;

        // ------------------------------------------------------------------------------------------
        // WITHOUT ANIMATION
        if (!needAnim) {
            // Immediate path: the container is hidden and emptied first, so the fragment's views
            // vanish at once even if the transaction below fails.
            if (flSubScreenContainer != null) {
                flSubScreenContainer.setVisibility(View.GONE);
                if (flSubScreenContainer instanceof ViewGroup) {
                    ((ViewGroup) flSubScreenContainer).removeAllViews();
                }
            }

            // Any exception from the remove transaction is swallowed, for example the
            // IllegalStateException that commit throws after the activity state has been saved.
            try {
                if (mSubScreenFragment != null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mSubScreenFragment)
                            .commit();
                }
            } catch (Exception ex) {
                // Intentionally unimplemented
            }

            // Fragment reference and exit flag are reset and the listener is notified whether or
            // not the removal above succeeded.
            mSubScreenFragment = null;
            exitSubScreenAnimRunning.set(false);
            mSubScreenFragmentTransitionListener.onHideSubScreenFragmentTransitionEnd();
        }
        // ------------------------------------------------------------------------------------------
        // WITH ANIMATION
        else if (!exitSubScreenAnimRunning.get()) {
            // Animated path runs only when no exit animation is already in progress; repeated
            // calls during the exit are ignored.
            exitSubScreenAnimRunning.set(true);

            // Reverse of the show transition: the sub-screen slides out to the right, the toolbar
            // plays the other fade animation and the main screen slides back in from the left.
            Animation animSubScreenOut = AnimationUtils.loadAnimation(this,
                    R.anim.override_pending_transition_slide_out_right);
            Animation animToolbarOut = AnimationUtils.loadAnimation(this,
                    R.anim.override_pending_transition_fade_in);
            Animation animMainScreenIn = AnimationUtils.loadAnimation(this,
                    R.anim.override_pending_transition_slide_in_left);

            animSubScreenOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The main screen must be visible again before the sub-screen is hidden and
                    // emptied, so there is no frame with neither shown; the fragment is removed
                    // only after its slide-out finished.
                    rlMainScreenContainer.setVisibility(View.VISIBLE);
                    flSubScreenContainer.setVisibility(View.GONE);
                    if (flSubScreenContainer instanceof ViewGroup) {
                        ((ViewGroup) flSubScreenContainer).removeAllViews();
                    }
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mSubScreenFragment)
                            .commit();
                    // Clearing the fragment and flag after removal makes the next back press fall
                    // through to normal handling.
                    mSubScreenFragment = null;
                    exitSubScreenAnimRunning.set(false);
                    mSubScreenFragmentTransitionListener.onHideSubScreenFragmentTransitionEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // All three animations start together; the listener on the sub-screen animation
            // finishes the state change when it ends.
            if (flSubScreenContainer != null) flSubScreenContainer.startAnimation(animSubScreenOut);
            if (flToolbarComponentContainer != null)
                flToolbarComponentContainer.startAnimation(animToolbarOut);
            if (rlMainScreenContainer != null)
                rlMainScreenContainer.startAnimation(animMainScreenIn);
        }
    }

    /**
     * Handle back press sub screen
     */
    public boolean handleSubScreenFragmentBackPress() {
        // With a sub-screen shown and not already leaving, the fragment gets the back press first;
        // if it does not consume it, the sub-screen is hidden with animation, and the press counts
        // as handled either way.
        if (mSubScreenFragment != null && !exitSubScreenAnimRunning.get()) {
            if (!mSubScreenFragment.onFragmentBackPress()) {
                hideSubScreenFragment(true);
            }
            return true;
        }

        // Otherwise the press is consumed only while an enter or exit animation runs, so a back
        // press during the exit slide does not reach the default handling; with no sub-screen and
        // no animation it returns false.
        return enterSubScreenAnimRunning.get() || exitSubScreenAnimRunning.get();
    }

    /**
     * Called from onForegroundNotification; a null map is ignored, otherwise the data is copied
     * into a HashMap, the type FCMCommandCenter takes, with this activity as the command listener.
     */
    public void handleNotification(Map<String, String> data) {

        if (data != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.putAll(data);
            FCMCommandCenter.handleFcmMessageForeground(hashMap, this);
        }
    }

    private void initNoInternetConnection() {
        // A value of 0 means the subclass has no no-internet view, so no lookup or listener is set
        // up.
        int layoutId = getLayoutNoInternetConnection();
        if (layoutId == 0) return;

        // The value is used as a view id inside the activity layout, so this runs after
        // setContentView in onCreate.
        mNoInternetView = findViewById(layoutId);
        mNoInternetView.setListener(new NoInternetConnectionView.NoInternetConnectionViewListener() {
            @Override
            public void onNoInternetConnectionViewRetry() {
                // Retry goes through loadMainData, so subclasses that override it also reload
                // their own data from the retry button.
                loadMainData();
            }
        });

    }

    // ------------------------------------------------------------------------------------------
    // Life cycle of activity
    // ------------------------------------------------------------------------------------------
    protected abstract int getContentViewId();

    protected abstract void initView();

    /**
     * Default of 0 disables the no-internet view; subclasses return the id of their
     * NoInternetConnectionView to enable it.
     */
    public int getLayoutNoInternetConnection() {
        return 0;
    }

    /**
     * Base behaviour only toggles the no-internet view by connectivity: visible when no network is
     * available, hidden otherwise; subclasses that override it lose this toggle unless they call
     * super.
     */
    public void loadMainData() {
        if (!AppUtils.isNetworkAvailable(this)) {
            if (mNoInternetView != null) mNoInternetView.setVisibility(View.VISIBLE);
        } else {
            if (mNoInternetView != null) mNoInternetView.setVisibility(View.GONE);
        }
    }

    /**
     * True between onResume and onPause; the EventBus handlers below act only while it is true, so
     * activities further back in the stack ignore the events.
     */
    private boolean isActivityOnForeground = false;
    /**
     * Every showLoadingDialog call emits here; the subscription made in onResume decides whether
     * the loading fragment is really shown.
     */
    private final PublishSubject<Boolean> loadingFragmentSubject = PublishSubject.create();
    /**
     * Subscription to the loading subject; recreated in each onResume and disposed in onPause.
     */
    private Disposable subsShowLoading;

    @Override
    protected void onResume() {
        super.onResume();
        // Set before any other resume work so events delivered during the rest of this method are
        // already treated as foreground.
        isActivityOnForeground = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(CUPID_MESSAGE_ACTION);
        // Paired with unregisterReceiver in onPause; the receiver object is created once in
        // onCreate.
        ContextCompat.registerReceiver(this, cupidMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // UserProfileActivity skips everything below: login sync, command replay, presence update
        // and the creation of the loading-dialog subscription.
        if ((this instanceof UserProfileActivity))
            return;

        // Cached user is read off the main thread; an event is posted only when its login flag
        // differs from isUserLoggedInOnUI, for example UI flag false and cached user logged in
        // sets the flag to true and posts LoginSuccessEvent once, and a later resume with the same
        // state posts nothing.
        GoSellCacheHelper.getSocialCache().getObjectFromSharePreference(GoSellUser.class)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<GoSellUser>() {
                    @Override
                    public void onSuccess(GoSellUser result) {
                        if (result != null && result.isLogged() != isUserLoggedInOnUI.get()) {
                            isUserLoggedInOnUI.set(result.isLogged());
                            try {
                                if (result.isLogged()) {
                                    EventBus.getDefault()
                                            .post(new LoginSuccessEvent(BaseActivity.class.getName()));

                                    // The user's language key is lowercased, converted to an
                                    // Android language code and stored under "language" in the
                                    // same cache.
                                    GoSellCacheHelper.getSocialCache().putString("language",
                                            AppUtils.convertToAndroidLangCode(result.getLangKey().toLowerCase()));

                                } else {
                                    EventBus.getDefault()
                                            .post(new LogoutEvent(BaseActivity.class.getName()));
                                }
                            } catch (IllegalStateException exception) {
                                // IllegalStateException from posting or storing is logged, and the
                                // flag set above stays updated.
                                LogUtils.e(exception.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }
                });

        // Replays a command cached under "BEECOW_COMMAND", "commandType" and "commandData" when
        // this is not the splash screen and the intent has no "payload_data" extra, passing false
        // for isOpenByPendingIntent.
        if ((!(this instanceof SplashScreenActivity)) && getIntent().getSerializableExtra("payload_data") == null
                && GoSellCacheHelper.getSocialCache().getBoolean("BEECOW_COMMAND")) {
            onReceiveFCMBeecowCommand(false, GoSellCacheHelper.getSocialCache().getString("commandType"), GoSellCacheHelper.getSocialCache().getString("commandData"));
        }
        // Runs on every resume outside UserProfileActivity.
        UserControllerImp.getInstance().updateMeStartPresenceTime();
        // Any earlier subscription is disposed first so repeated resumes never leave two
        // subscribers showing the loader.
        if (subsShowLoading != null && !subsShowLoading.isDisposed()) {
            subsShowLoading.dispose();
        }
        // throttleFirst passes the first emission and drops others for the next 1000 ms; for calls
        // at 0, 300 and 1200 ms the first and third pass; the observer runs on the main thread,
        // where the fragment is shown.
        subsShowLoading = loadingFragmentSubject
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // The shared LoadingFragment is shown only if it is neither flagged as showing
                    // nor already added; the flag is set before show so a later emission sees it
                    // at once.
                    if (!LoadingFragment.getInstance().getIsShowing() && !LoadingFragment.getInstance().isAdded()) {
                        try {
                            LoadingFragment.getInstance().setShowing(true);
                            LoadingFragment.getInstance().show(getSupportFragmentManager(), "LoadingFragment");
                        } catch (Exception e) {
                            // Failures from show, such as an IllegalStateException once state is
                            // saved, are only logged.
                            LogUtils.d("showLoadingDialog() Error: " + e);
                        }
                    }
                });

        LogUtils.d("APP_CIRCLE - Activity.onResume | " + getClass().getSimpleName());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper is applied first and LanguageHelper wraps its result, so the
        // language wrapper is the outermost context given to the activity.
        Context context = CalligraphyContextWrapper.wrap(newBase);
        super.attachBaseContext(LanguageHelper.onAttach(context));
    }

    public void restartAppFromChangeLanguage() {
        // Outside MainActivity the app restarts at the splash screen with a "ChangeLanguage"
        // extra; NEW_TASK together with CLEAR_TASK clears the existing task, and this activity
        // finishes in both cases.
        if (!(this instanceof MainActivity)) {
            Intent refresh = new Intent(this, SplashScreenActivity.class);
            refresh.putExtra("ChangeLanguage", "ChangeLanguage");
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(refresh);
        }
        finish();
    }

    public void restartApp() {
        // Same restart without the extra; in MainActivity it only finishes the activity.
        if (!(this instanceof MainActivity)) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    public void backToMainActivity(){
        // Does nothing in MainActivity; elsewhere it restarts through the splash screen via
        // restartApp.
        if (!(this instanceof MainActivity)) {
            restartApp();
        }
    }
    public void openOtherActivityWithAnimation(Context context, Class<?> clazz) {
        // Intent is built from the given context and then started from this activity with the
        // forward slide transition.
        Intent intent = new Intent(context, clazz);
        openOtherActivityWithAnimation(intent);
    }

    public void openOtherActivityWithAnimation(Intent intent) {
        // overridePendingTransition is called after startActivity so it applies to this launch:
        // new screen slides in from the right while this one slides out to the left.
        startActivity(intent);
        overridePendingTransition(R.anim.override_pending_transition_slide_in_right,
                R.anim.override_pending_transition_slide_out_left);
    }

    // ------------------------------------------------------------------------------------------
    public void openOtherActivityForResult(Context context, Class<?> clazz, int requestCode) {
        // Builds the intent and delegates, so the request code is also stored as an extra.
        Intent intent = new Intent(context, clazz);
        openOtherActivityForResult(intent, requestCode);
    }

    public void openOtherActivityForResult(Intent intent, int requestCode) {
        // The request code is also put into the extras under "requestCode", so the opened screen
        // can read why it was started.
        intent.putExtra(REQUEST_CODE_OPENNING_REASON, requestCode);

        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.override_pending_transition_slide_in_right,
                R.anim.override_pending_transition_slide_out_left);
    }

    public void finishActivityWithAnimation() {
        // Reverse transition for finish: the previous screen slides in from the left while this
        // one slides out to the right.
        finish();
        overridePendingTransition(R.anim.override_pending_transition_slide_in_left,
                R.anim.override_pending_transition_slide_out_right);
    }

    // ------------------------------------------------------------------------------------------

    public static void startActivity(BaseActivity baseActivity, Class<?> clazz) {
        // Static helper that launches through the given activity so the slide transition is
        // applied.
        Intent intent = new Intent(baseActivity, clazz);
        baseActivity.openOtherActivityWithAnimation(intent);
    }

    public static void startActivity(BaseActivity baseActivity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(baseActivity, clazz);
        // The bundle travels as a nested extra under BUNDLE_DATA, so the target reads it with
        // getBundleExtra(BUNDLE_DATA), not from its top-level extras.
        intent.putExtra(BUNDLE_DATA, bundle);
        baseActivity.openOtherActivityWithAnimation(intent);
    }

    // ------------------------------------------------------------------------------------------
    public void showLoadingDialog() {
        // Only emits; the loader appears through the throttled subscription, so nothing is shown
        // while the activity is paused or before the subscription exists.
        loadingFragmentSubject.onNext(true);
    }

    public void hideLoadingDialog() {
        // The check runs when the 500 ms delayed task fires, not when this is called; if the
        // loader is showing then, the media upload cache is cleared before it closes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (LoadingFragment.getInstance().getIsShowing()) {
                MediaUploader.clearUploadCache();
                LoadingFragment.getInstance().closeLoading();
            }
        }, 500);

    }

    // ------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling runs.
        AppUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("APP_CIRCLE - Activity.onRestart | " + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so EventBus handlers stop acting as soon as the activity leaves the
        // foreground.
        isActivityOnForeground = false;
        // Paired with the registration in onResume.
        unregisterReceiver(cupidMessageReceiver);
        // Disposing here means showLoadingDialog calls made while paused are dropped.
        if (subsShowLoading != null && !subsShowLoading.isDisposed()) {
            subsShowLoading.dispose();
        }
        LogUtils.d("APP_CIRCLE - Activity.onPause | " + getClass().getSimpleName());
    }

    public boolean isActivityOnForeground() {
        return isActivityOnForeground;
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; the isRegistered check avoids calling
        // unregister when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // These shared getInstance() objects are released on the destroy of each activity that
        // extends this class.
        GoSellApplication.getInstance().releaseAppObservableSubject();
        RoomRepository.getInstance().releaseRoomDao();
        BeeCowDbHelper.getInstance().releaseBeeCowDb();
        LogUtils.d("APP_CIRCLE - Activity.onDestroy | " + getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("APP_CIRCLE - Activity.onStart | " + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("APP_CIRCLE - Activity.onStop | " + getClass().getSimpleName());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.d("APP_CIRCLE - Activity.onPostResume | " + getClass().getSimpleName());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.d("APP_CIRCLE - Activity.onLowMemory | " + getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("APP_CIRCLE - Activity.onConfigurationChanged = " + newConfig.toString() + " | " + getClass().getSimpleName());
    }
    // ------------------------------------------------------------------------------------------
    // Request permission

    protected BeecowRequestPermissionListener requestPermissionListener;

    /**
     * Must hold a listener before results for request code 1026 arrive, because
     * onRequestPermissionsResult calls it without a null check.
     */
    public BeecowRequestPermissionListener getRequestPermissionListener() {
        return requestPermissionListener;
    }

    public void setRequestPermissionListener(BeecowRequestPermissionListener requestPermissionListener) {
        this.requestPermissionListener = requestPermissionListener;
    }

    /**
     * Every callback has an empty default, so a subclass overrides only the grant and deny
     * callbacks it needs.
     */
    public abstract static class BeecowRequestPermissionListener {

        public void onRequestAccessExternalStoragePermissionGranted() {
        }

        public void onRequestAccessExternalStoragePermissionDenied() {
        }


        public void onRequestAccessCameraPermissionGranted() {
        }

        public void onRequestAccessCameraPermissionDenied() {
        }


        public void onRequestAccessContactPermissionGranted() {
        }

        public void onRequestAccessContactPermissionDenied() {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1026, the code used by callRequestPermissions, is handled; the
        // permissions and results arrays are read in parallel by index.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.d(" BeecowRequestPermission | onRequestPermissionsResult");
            // Each requested permission is mapped to its grant result so the groups below can
            // check presence and outcome.
            HashMap<String, Integer> requestPermissionResult = new HashMap<>();
            if (1026 == requestCode) {
                for (int i = 0; i < permissions.length; i++) {
                    requestPermissionResult.put(permissions[i], grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        LogUtils.d(" BeecowRequestPermission | Permission: " + permissions[i] + " --> GRANTED");
                    } else {
                        LogUtils.d(" BeecowRequestPermission | Permission: " + permissions[i] + " --> DENIED");
                    }
                }

                // Storage callbacks fire only when both READ and WRITE external storage were part
                // of this request; granted needs both granted, for example READ granted and WRITE
                // denied gives the denied callback.
                if (requestPermissionResult.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && requestPermissionResult.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (requestPermissionResult.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && requestPermissionResult.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        requestPermissionListener.onRequestAccessExternalStoragePermissionGranted();
                    } else {
                        requestPermissionListener.onRequestAccessExternalStoragePermissionDenied();
                    }
                }

                // Camera and contacts are checked on their own, so one request can trigger several
                // callbacks; requesting only CAMERA and granting it calls just
                // onRequestAccessCameraPermissionGranted.
                if (requestPermissionResult.containsKey(Manifest.permission.CAMERA)) {
                    if (requestPermissionResult.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        requestPermissionListener.onRequestAccessCameraPermissionGranted();
                    } else {
                        requestPermissionListener.onRequestAccessCameraPermissionDenied();
                    }
                }

                if (requestPermissionResult.containsKey(Manifest.permission.READ_CONTACTS)) {
                    if (requestPermissionResult.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        requestPermissionListener.onRequestAccessContactPermissionGranted();
                    } else {
                        requestPermissionListener.onRequestAccessContactPermissionDenied();
                    }
                }
            }
        }
    }

    public void callRequestPermissions(String[] permissions) {
        // Below API 23 no request is made and no listener callback ever fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1026);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("APP_CIRCLE - Activity.onActivityResult | " + getClass().getSimpleName());
    }

    // ------------------------------------------------------------------------------------------
    // MODIFY SHOP'S THEME
    protected void applyShopThemeMobileConfigs() {
        // Changes only the status bar colour, and only when theme configs exist and the API level
        // supports setStatusBarColor; otherwise the status bar keeps its current colour.
        GSMobileThemeConfigModel mobileThemeConfigs = GoSellApplication.getInstance().getMobileThemeConfigs();
        if (mobileThemeConfigs != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(mobileThemeConfigs.getColorPrimaryInt());
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Let the app draw the status bar background, with light status bar icons
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content lay out behind the status bar, and LIGHT_STATUS_BAR
        // selects dark icons for a light bar.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // Colours are resolved before super.onCreate and before initView, so subclasses can use
        // them while building their views.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            colorPrimaryConfig = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
            colorSecondaryConfig = GoSellApplication.getInstance().getMobileThemeConfigs().getColorSecondaryInt();
        } else {
            colorPrimaryConfig = BaseActivity.this.getResources().getColor(R.color.colorPrimary);
            colorSecondaryConfig = BaseActivity.this.getResources().getColor(R.color.colorSecondary);
        }

        super.onCreate(savedInstanceState);

        LogUtils.d("APP_CIRCLE - Activity.onCreate | " + getClass().getSimpleName());

        // Width is refreshed on each create, so a later activity's value replaces an earlier one.
        SCREEN_WIDTH = AppUtils.getScreenWidth(this);

        // Order matters: the layout must exist before ButterKnife binds it, bound views must exist
        // before initView, and the no-internet lookup and loadMainData need the finished view
        // tree.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        initView();
        initNoInternetConnection();
        applyShopThemeMobileConfigs();
        loadMainData();
        // Created here so the onResume that follows can register it.
        cupidMessageReceiver = new CupidMessageReceiver();
        // Lets FCMCommandCenter act on notification data carried by the launching intent, with
        // this activity receiving the command callbacks.
        FCMCommandCenter.handleFcmMessagePendingIntent(getIntent(), this);
        // EventBus registration stays until onDestroy.
        EventBus.getDefault().register(this);
        setupKeyboardListener();

        // Seeds the announced login state from the cache, so the first onResume posts an event
        // only if the state changed after creation.
        if (AppUtils.getGoSellUserCache() != null)
            isUserLoggedInOnUI.set(AppUtils.getGoSellUserCache().isLogged());


    }

    /**
     * Empty default; subclasses override it to react to market commands.
     */
    @Override
    public void onReceiveFCMCommandMarket(boolean isOpenByPendingIntent, long shopId) {

    }

    /**
     * Empty default; subclasses override it to react to social message commands.
     */
    @Override
    public void onReceiveFCMCommandSocialMessage(boolean isOpenByPendingIntent, HashMap<String, String> notificationData) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForegroundNotification(FCMCommandEvent event) {
        // Only the resumed activity handles the event, so a notification is not handled once per
        // activity in the back stack.
        if (isActivityOnForeground) {
            handleNotification(event.data);
        }
    }

    private void showDialogAccountLoggedOutByChangePassword() {
        // The pending command notification is cleared before the dialog is shown.
        BeecowCommand.clearCommandNotification(BaseActivity.this);
        // Dialog cannot be cancelled, so the user must press OK, which dismisses it and calls
        // backToMainActivity.
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.dialog_title_beecow_logged_out))
                .setMessage(AppUtils.getString(R.string.dialog_content_beecow_logged_out))
                .setPositiveButton(AppUtils.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        backToMainActivity();
                    }
                })
                .setCancelable(false)
                .show();
        LogUtils.d("TAG_BEECOW_COMMAND | onReceiveFCMBeecowCommand --> showDialogAccountLoggedOutByChangePassword | activity = " + getClass().getSimpleName());
    }

    @Override
    public void onReceiveFCMBeecowCommand(boolean isOpenByPendingIntent, String commandType, String commandData) {

        LogUtils.d("TAG_BEECOW_COMMAND | onReceiveFCMBeecowCommand --> isOpenByPendingIntent = " + isOpenByPendingIntent + " | commandType = " + commandType + " | commandData = " + commandData + " | activity = " + getClass().getSimpleName());
        // Acts only while the "BEECOW_COMMAND" cache flag is set; the update-profile and
        // update-app branches below have no code.
        if (GoSellCacheHelper.getSocialCache().getBoolean("BEECOW_COMMAND")) {
            GoSellUser goSellUserCache = AppUtils.getGoSellUserCache();

            if (BeecowCommand.BeecowCommandTypeEnum.COMMAND_TYPE_REQUEST_LOGOUT.name().equals(commandType)) {
                // Logout runs only for a cached, logged-in user and only when online; offline
                // nothing happens here.
                if (goSellUserCache != null && goSellUserCache.isLogged()) {
                    try {
                        if (NetworkChangeReceiver.isOnline(getApplicationContext())) {
                            // Currency is reset to the store base currency and subscribers are
                            // told before the dialog appears.
                            AppUtils.setUserCurrencyCode(AppUtils.getStoreBaseCurrencyCode());
                            EventBus.getDefault().post(new ChangeCurrencyEvent());
                            showDialogAccountLoggedOutByChangePassword();

                            // Token is fetched asynchronously; ProfileUtils.logout runs only when
                            // the task succeeds with a non-null token, after the dialog is already
                            // shown.
                            FirebaseMessaging.getInstance()
                                    .getToken()
                                    .addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            String token = task.getResult();
                                            if (token != null) {
                                                ProfileUtils.logout(this, token);
                                            }
                                        }
                                    });

                        }
                    } catch (Exception e) {
                        // Any exception from the steps above is logged and the remaining steps are
                        // skipped.
                        LogUtils.e("onReceiveFCMBeecowCommand | Exception = " + e.toString());
                    }
                }

            } else if (BeecowCommand.BeecowCommandTypeEnum.COMMAND_TYPE_UPDATE_BEECOW_PROFILE.name().equals(commandType)) {

            } else if (BeecowCommand.BeecowCommandTypeEnum.COMMAND_TYPE_REQUEST_UPDATE_APP.name().equals(commandType)) {

            }
        }
    }

    /**
     * Last login state this activity announced; seeded in onCreate and changed in onResume only
     * when the cached state differs.
     */
    private AtomicBoolean isUserLoggedInOnUI = new AtomicBoolean(false);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginToInteractWithLiveStream(LoginToInteractWithLiveStreamEvent event) {
        // Only the resumed activity reacts, and the login screen itself never opens the prompt.
        if (isActivityOnForeground) {
            if (this instanceof LoginOrCreateAccountActivity
                    || this instanceof LoginOrCreateAccountActivity) {
                return;
            }


            int reasonResStringId = event.getReasonResStringId();
            // A static flag on the dialog class keeps a second prompt from opening while one is
            // showing.
            if (!AskForLoginOrCreateNewAccountDialogFragment.isShowing.get()) {
                AskForLoginOrCreateNewAccountDialogFragment fragment =
                        AskForLoginOrCreateNewAccountDialogFragment.newInstance(AppUtils.getString(reasonResStringId), new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
                            @Override
                            public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                                // Login button opens the login screen with "screen_type" 0; the
                                // create-account button below uses 1; both use request code 1037.
                                Intent intent = new Intent(BaseActivity.this, LoginOrCreateAccountActivity.class);
                                intent.putExtra("screen_type", 0);
                                intent.putExtra("default_tab", 0);
                                BaseActivity.this.openOtherActivityForResult(intent, 1037);
                            }

                            @Override
                            public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {
                                Intent intent = new Intent(BaseActivity.this, LoginOrCreateAccountActivity.class);
                                intent.putExtra("screen_type", 1);
                                intent.putExtra("default_tab", 0);
                                BaseActivity.this.openOtherActivityForResult(intent, 1037);
                            }

                            // Cancel and continue-without-account do nothing here; continuing
                            // without an account is turned off below.
                            @Override
                            public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {
                            }

                            @Override
                            public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isBuyNow) {
                            }
                        });

                fragment.setAllowCheckoutWithoutAccount(false);
                fragment.showDialog(getSupportFragmentManager());
            }
        }
    }

    /**
     * Inner, non-static class, so it reads and writes the activity's view and wm fields and uses
     * the activity for resources and starting screens.
     */
    public class CupidMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(CUPID_MESSAGE_ACTION)) {

                // While the banner is attached, further broadcasts are ignored, so only one banner
                // shows at a time.
                if (view != null && view.getParent() != null) {
                    return;
                }

                // "FRIEND_NAME" fills the banner text and, with "FRIEND_TYPE" and "ROOM_ID", is
                // passed on if the banner is tapped.
                String text = intent.getStringExtra("FRIEND_NAME");
                String friendType = intent.getStringExtra("FRIEND_TYPE");
                String roomId = intent.getStringExtra("ROOM_ID");

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.LEFT | Gravity.TOP;
                // TYPE_APPLICATION_PANEL places the banner over this activity's window;
                // FLAG_NOT_FOCUSABLE keeps key input focus on the activity.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

                wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                // Banner is 56 dp tall, spans the display width and sits just below the status bar
                // at y equal to its height.
                params.height = AppUtils.dpToPixel(56.0f, BaseActivity.this);
                params.width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                params.gravity = Gravity.LEFT | Gravity.TOP;

                params.y = AppUtils.getStatusBarHeightInPixel(getApplicationContext());

                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                // Inflated with a null root because the window manager, not a parent view,
                // provides the layout params.
                view = inflater.inflate(R.layout.popup_alert_window, null);

                ((TextView) view.findViewById(R.id.popup_alert_window_notify)).setText(String.format(AppUtils.getString(R.string.social_cupid_notify), text));


                // Tap removes the banner at once and opens the login screen with "screen_type" -1
                // and the room and friend extras.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (wm != null && view != null && view.getParent() != null) {
                            wm.removeViewImmediate(view);
                        }
                        Intent intent = new Intent(getApplicationContext(), LoginOrCreateAccountActivity.class);
                        intent.putExtra("screen_type", -1);
                        intent.putExtra("default_tab", 0);
                        intent.putExtra("room_id", roomId);
                        intent.putExtra("friend_name", text);
                        intent.putExtra("friend_user_type", friendType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });

                // Adding the view to the window manager is what makes the banner visible and gives
                // it a parent.
                wm.addView(view, params);

                // Banner is removed after 2000 ms; the parent check skips removal when a tap
                // already took it away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (wm != null && view != null && view.getParent() != null) {
                            wm.removeViewImmediate(view);
                        }

                    }
                }, 2000);
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupKeyboardListener() {
        // Measures the content root against the visible display frame on every layout pass; this
        // is called once from onCreate.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = activityRootView.getRootView().getHeight();
                        // heightDiff is the part of the root height not visible, for example a
                        // root of 2400 px with 1400 px visible gives 1000.
                        int heightDiff = screenHeight - (r.bottom - r.top);

                        // Events go out only when the difference changes; the keyboard counts as
                        // shown above a third of the height, so 1000 over 800 is shown while a 100
                        // px status bar alone is not.
                        if (heightDiff != lastHeightDiff) {
                            lastHeightDiff = heightDiff;
                            isKeyboardShow = heightDiff > screenHeight / 3;

                            EventBus.getDefault().post(new KeyboardToggleEvent(BaseActivity.this.getClass().getSimpleName(), isKeyboardShow));
                        }

                    }
                });
    }

    /**
     * Last keyboard state sent in a KeyboardToggleEvent.
     */
    private boolean isKeyboardShow = false;
    /**
     * Starts at -1 so the first layout pass always differs and posts an initial event.
     */
    private int lastHeightDiff = -1;
}
