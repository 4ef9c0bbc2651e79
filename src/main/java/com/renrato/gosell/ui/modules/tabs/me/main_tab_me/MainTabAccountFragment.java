/*
 * Shows the account tab, switching between a logged-out layout (login, sign-up and an optional
 * Facebook button) and a logged-in layout (profile header, orders, bookings, rewards, barcode,
 * membership, loyalty points, partner and logout rows). Which layout applies comes from the cached
 * user in AppUtils.getGoSellUserCache, re-read on resume and on EventBus login, logout and
 * currency events. The logged-in path fires requests through three fragment-scoped view models,
 * and the LiveData observers set up once in initView show or hide the optional rows as the answers
 * arrive. Facebook login goes through the SDK's LoginManager callback into viewModel.socialLogin,
 * and the result observer stores tokens and user, then posts a LoginSuccessEvent that this
 * fragment also receives.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.ServiceGenerator;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.event.ChangeCurrencyEvent;
import com.renrato.gosell.ui.general.model.LoginFacebookSettingModel;
import com.renrato.gosell.ui.modules.barcode.MyBarcodeActivity;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointActivity;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointViewModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.UpdateCurrencyEvent;
import com.renrato.gosell.ui.modules.partner.PartnerInfoActivity;
import com.renrato.gosell.ui.modules.partner.PartnerRegistrationActivity;
import com.renrato.gosell.ui.modules.partner.PartnerStatusActivity;
import com.renrato.gosell.ui.modules.partner.PartnerViewModel;
import com.renrato.gosell.ui.modules.profile.ProfileUtils;
import com.renrato.gosell.ui.modules.profile.account.login.FacebookPermission;
import com.renrato.gosell.ui.modules.rewards.RewardActivity;
import com.renrato.gosell.ui.modules.tabs.me.change_currency.ChangeCurrencyActivity;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.MembershipInformationActivity;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MainTabAccountFragment extends BaseFragment {

    /**
     * Prefix for the log lines written by the EventBus handlers.
     */
    public static final String TAG = "MainTabAccountFragment";

    /**
     * Besides being styled in initView, this binding serves refreshAccountView as its check that
     * the views are bound before any visibility is changed.
     */
    @BindView(R.id.fragment_tab_account_profile_action_bar)
    RelativeLayout actionBar;

    // Not Login Stuffs
    @BindView(R.id.fragment_tab_account_user_profile_ll_login_container)
    LinearLayout llLoginContainer;
    @BindView(R.id.llLoginFacebookContainer)
    LinearLayout llLoginFacebookContainer;
    /**
     * A new manager is created on each Facebook button tap, and onActivityResult forwards the SDK
     * result to it, which fires the FacebookCallback registered with it.
     */
    private CallbackManager callbackManager;

    @BindView(R.id.fragment_tab_account_user_profile_cl_user_container)
    ConstraintLayout clUserContainer;
    @BindView(R.id.fragment_tab_account_riv_avatar)
    ImageCardView rivAvatar;
    @BindView(R.id.fragment_tab_account_iv_membership_icon)
    ImageCardView ivMembershipUserIcon;
    @BindView(R.id.fragment_tab_account_tv_user_name)
    TextView tvUsername;
    @BindView(R.id.fragment_tab_account_tv_membership_level)
    TextView tvMembershipUserLevel;
    @BindView(R.id.ivAccountSettings)
    ImageButton ivAccountSettings;
    @BindView(R.id.fragment_tab_account_language_separator)
    View viewLanguageSeparator;

    @BindView(R.id.fragment_tab_account_user_profile_ll_my_barcode_container)
    LinearLayout rlMyBarcodeContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_products_ordered_container)
    RelativeLayout rlProductsOrderedContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_partner_container)
    RelativeLayout rlPartner;
    @BindView(R.id.fragment_tab_account_user_profile_rl_rewards_container)
    RelativeLayout rlRewardsContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_language_container)
    RelativeLayout rlChangeLanguageItem;
    @BindView(R.id.rlLoyaltyPoints)
    RelativeLayout rlLoyaltyPoints;
    @BindView(R.id.fragment_tab_account_user_profile_rl_membership_information_container)
    RelativeLayout rlMembershipInformation;
    @BindView(R.id.rlLogout)
    RelativeLayout rlLogout;
    @BindView(R.id.fragment_tab_account_user_profile_rl_my_booking_container)
    RelativeLayout rlMyBooking;
    @BindView(R.id.tvLoyaltyPoints)
    TextView tvLoyaltyPoints;

    @BindView(R.id.fragment_tab_account_profile_tv_version)
    TextView tvVersion;

    /**
     * All three models are created in onCreate, before initView attaches observers to their
     * LiveData, and initViewForNotLoggedInUser cancels their running work together.
     */
    private MainTabAccountViewModel viewModel;
    private LoyaltyPointViewModel loyaltyPointViewModel;
    private PartnerViewModel partnerViewModel;

    /**
     * Snapshot of the cached user that decides the layout and the loyalty row; it is re-read from
     * the cache in several places, cleared by initViewForNotLoggedInUser, and replaced by the
     * merged profile in the profile-update observer.
     */
    private GoSellUser mGoSellUser;

    public MainTabAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both provider styles are keyed on this fragment, so each model lives until the fragment
        // is destroyed and is shared by every observer below.
        viewModel = ViewModelProviders.of(this).get(MainTabAccountViewModel.class);
        loyaltyPointViewModel = new ViewModelProvider(this).get(LoyaltyPointViewModel.class);
        partnerViewModel = new ViewModelProvider(this).get(PartnerViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View view) {

        // Read before the observers are attached so the loyalty-settings observer sees the current
        // user when its first value arrives.
        mGoSellUser = AppUtils.getGoSellUserCache();
        showAppVersion();
        // Top padding equal to the status bar height keeps the action bar content below the status
        // bar; colorPrimaryConfig comes from BaseFragment.
        actionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(getContext()), 0, 0);
        actionBar.setBackgroundColor(colorPrimaryConfig);

        // The cast requires the membership label's background to be a GradientDrawable;
        // recolouring it in place tints the badge with the theme's primary colour.
        GradientDrawable gradientDrawable = (GradientDrawable) tvMembershipUserLevel.getBackground();
        int colorPrimaryInt = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
        gradientDrawable.setColor(colorPrimaryInt);

        // Any status other than RUNNING dismisses the loading dialog, so both success and failure
        // end the spinner.
        viewModel.getNetworkState().observe(this, networkState -> {
            if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                this.getUserVisibleHint();
            } else {
                hideLoadingDialog();
            }
        });

        // This reads the cached user directly instead of mGoSellUser; a null or empty level list,
        // or a logged-out user, hides the membership row.
        viewModel.getMembershipInformationLiveData().observe(this, membershipLevels -> {
            if (membershipLevels != null &&
                    membershipLevels.size() > 0 &&
                    AppUtils.getGoSellUserCache().isLogged()
            ) {
                rlMembershipInformation.setVisibility(View.VISIBLE);
            } else {
                rlMembershipInformation.setVisibility(View.GONE);
            }
        });

        // A null group or one with an empty name hides both the icon and the label; otherwise the
        // icon loads the group image and the label shows the name.
        viewModel.getMembershipLevelLiveData().observe(this, membershipGroup -> {
            if (membershipGroup == null ||
                    StringUtils.isEmpty(membershipGroup.getName())
            ) {
                ivMembershipUserIcon.setVisibility(View.GONE);
                tvMembershipUserLevel.setVisibility(View.GONE);
            } else {
                ivMembershipUserIcon.setVisibility(View.VISIBLE);
                ivMembershipUserIcon.loadImage(membershipGroup.getImage());
                tvMembershipUserLevel.setText(membershipGroup.getName());
                tvMembershipUserLevel.setVisibility(View.VISIBLE);
            }
        });

        /*only hide or show rlLoyaltyPoints when liveDataLoyaltySettings is subscribed*/
        viewModel.liveDataLoyaltySettings.observe(this, loyaltyPointSettingModel -> {
            // The loyalty row shows for a logged-in user when the settings come back null, and for
            // any user when the settings say enabled. The summary request below reads
            // mGoSellUser.getId(), so it is only sent when mGoSellUser is non-null.
            if ((mGoSellUser != null && mGoSellUser.isLogged() && loyaltyPointSettingModel == null)
                    || (loyaltyPointSettingModel != null && loyaltyPointSettingModel.enabled)
            ) {
                rlLoyaltyPoints.setVisibility(View.VISIBLE);
                this.tvLoyaltyPoints.setVisibility(View.VISIBLE);
                if (this.mGoSellUser != null) {
                    this.loyaltyPointViewModel.getLoyaltyPointSummary(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), String.valueOf(this.mGoSellUser.getId()));
                }
            } else {
                rlLoyaltyPoints.setVisibility(View.GONE);
                this.tvLoyaltyPoints.setVisibility(View.GONE);
            }
        });

        // Shows the value of the first entry whose event is EARN; for example [REDEEM 50, EARN
        // 120, EARN 30] shows 120, while a null list, an empty list or one with no EARN entry
        // shows 0.
        loyaltyPointViewModel.liveDataLoyaltyPointSummary.observe(this, loyaltyPointValueModels -> {
            long availablePoint = 0;
            if (loyaltyPointValueModels != null && loyaltyPointValueModels.size() > 0) {
                for (LoyaltyPointValueModel temp : loyaltyPointValueModels) {
                    if ("EARN".equals(temp.event)) {
                        availablePoint = temp.value;
                        break;
                    }
                }
            }
            // The point count goes through BCNumberFormat and then into the loyalty_points string
            // template.
            tvLoyaltyPoints.setText(getString(R.string.loyalty_points, BCNumberFormat.formatRoundIntegerNumber(false, Long.valueOf(availablePoint))));
        });
        /*subscribe to show or hide login facebook*/
        viewModel.liveDataLoginFacebookSetting.observe(this, event -> {
            // The handled check together with getContentIfNotHandled applies each setting only
            // once, so a value delivered again to a new observer is ignored.
            if (!event.isHasBeenHandled()) {
                LoginFacebookSettingModel loginFacebookSettingModel = event.getContentIfNotHandled();

                // The button is shown only when the setting allows Facebook login and a cached
                // user exists who is not logged in; disabling it in the other case keeps the
                // hidden view from firing its click handler.
                if (loginFacebookSettingModel != null
                        && loginFacebookSettingModel.enabledLogin
                        && AppUtils.getGoSellUserCache() != null
                        && !AppUtils.getGoSellUserCache().isLogged()
                ) {
                    llLoginFacebookContainer.setVisibility(View.VISIBLE);
                    llLoginFacebookContainer.setEnabled(true);
                } else {
                    llLoginFacebookContainer.setVisibility(View.GONE);
                    llLoginFacebookContainer.setEnabled(false);
                }
            }
        });

        // Receives the user returned by viewModel.socialLogin after a Facebook sign-in; a null
        // result shows a generic error toast.
        viewModel.liveDataLoginFBResult.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                GoSellUser pc4uLoginFbResult = event.getContentIfNotHandled();

                if (pc4uLoginFbResult != null) {
                    GoSellUser goSellUserCache = AppUtils.getGoSellUserCache();

                    // Missing language and location fields are filled from the user cached before
                    // login, so the stored user keeps the settings already chosen on this device.
                    if (StringUtils.isEmpty(pc4uLoginFbResult.getLangKey())) {
                        pc4uLoginFbResult.setLangKey(goSellUserCache.getLangKey());
                    }

                    if (StringUtils.isEmpty(pc4uLoginFbResult.getLocationCode())) {
                        pc4uLoginFbResult.setLocationCode(goSellUserCache.getLocationCode());
                    }
                    pc4uLoginFbResult.setLoginType(4);

                    // The new tokens are given to the authenticator before anything else runs, so
                    // requests issued afterwards use the new session.
                    TokenAuthenticator.getInstance().updateToken(pc4uLoginFbResult.getAccessToken(), pc4uLoginFbResult.getRefreshToken());
                    // The synchronous write stores the user before LoginSuccessEvent is posted
                    // below, and the handlers of that event read the cached user.
                    GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(pc4uLoginFbResult);

                    // The messaging token is fetched asynchronously and sent only when the task
                    // succeeds with a non-null token; this does not delay the event post below.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(node -> {
                        if (node.isSuccessful()) {
                            String firebaseToken = node.getResult();
                            if (firebaseToken != null) {
                                GoSellFirebaseMessagingService.sendRegistrationDeviceTokenToServer(firebaseToken);
                            }
                        }
                    });


                    LogUtils.d("onLoginFacebookSuccess | goSellUser = " + new Gson().toJson(pc4uLoginFbResult));

                    // EventBus hands this one post to both LoginSuccessEvent handlers of this
                    // fragment as well as to any other subscriber.
                    EventBus.getDefault().post(new LoginSuccessEvent("LOGIN_TYPE_FACEBOOK"));
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        /*subscribe to update the cached user profile*/
        viewModel.liveDataUserProfileUpdated.observe(this, event -> {
            // Merges the refreshed profile requested by refreshAccountView with the session data
            // of the cached user before saving it.
            if (!event.isHasBeenHandled()) {
                GoSellUser goSellUserUpdated = event.getContentIfNotHandled();

                if (goSellUserUpdated != null) {
                    mGoSellUser = AppUtils.getGoSellUserCache();

                    // Tokens are copied only when the cached user has them, so empty values never
                    // overwrite tokens the refreshed profile may already carry.
                    if (!StringUtils.isEmpty(mGoSellUser.getAccessToken())) {
                        goSellUserUpdated.setAccessToken(mGoSellUser.getAccessToken());
                    }

                    if (!StringUtils.isEmpty(mGoSellUser.getRefreshToken())) {
                        goSellUserUpdated.setRefreshToken(mGoSellUser.getRefreshToken());
                    }

                    goSellUserUpdated.setLoginType(mGoSellUser.getLoginType());
                    // The refreshed object is marked logged in and given the cached login type,
                    // because those fields describe this session rather than the profile.
                    goSellUserUpdated.setLogged(true);
                    mGoSellUser = goSellUserUpdated;

                    GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUserUpdated);

                    // Redrawing re-issues the membership, loyalty, review, partner and
                    // customer-profile requests for the updated user.
                    initViewForLoggedInUser();
                }
            }
        });

        // The partner row stays hidden until the store setting below reports that drop-ship is
        // enabled.
        rlPartner.setVisibility(View.GONE);

        // When drop-ship is enabled, the partner profile is requested for the cached user;
        // onPartnerClick later reads that profile's LiveData value to choose a screen.
        partnerViewModel.getLiveDataPartnerStoreSetting().observe(this, partnerStoreSettingModel -> {
            if (partnerStoreSettingModel != null &&
                    partnerStoreSettingModel.isEnabledDropShip()) {
                rlPartner.setVisibility(View.VISIBLE);
                partnerViewModel.getPartnerProfile(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
            } else {
                rlPartner.setVisibility(View.GONE);
            }
        });

        // Sets the user's currency to the profile's code, or to the store base currency when the
        // profile or its code is missing, then posts ChangeCurrencyEvent in either case.
        viewModel.liveDataCustomerProfile.observe(this, customerProfileEvent -> {
            if (!customerProfileEvent.isHasBeenHandled()) {
                CustomerProfileModel customerProfileModel = customerProfileEvent.getContentIfNotHandled();

                if (customerProfileModel == null ||
                        StringUtils.isEmpty(customerProfileModel.getCurrencyCode())) {
                    AppUtils.setUserCurrencyCode(AppUtils.getStoreBaseCurrencyCode());
                } else {
                    AppUtils.setUserCurrencyCode(customerProfileModel.getCurrencyCode());
                }

                EventBus.getDefault().post(new ChangeCurrencyEvent());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // EventBus throws if the same subscriber registers twice, so registration is paired
        // one-to-one with the unregister in onDetach.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the tab re-checks login state without cancelling requests already
        // running.
        refreshAccountView(false);
    }

    /**
     * Only acts when the cache has no logged-in user, and then switches to the logged-out layout
     * and cancels all pending requests; a logged-in user leaves the view untouched.
     */
    public void checkUserIsLogout() {
        mGoSellUser = AppUtils.getGoSellUserCache();
        if (mGoSellUser == null || !mGoSellUser.isLogged()) {
            initViewForNotLoggedInUser(true);
        }
    }

    /**
     * Does nothing unless the fragment is resumed and its views are bound; for a logged-in user it
     * redraws and requests a profile update, whose result reaches the liveDataUserProfileUpdated
     * observer in initView.
     */
    public void refreshAccountView(boolean shouldCancelAllRequest) {
        if (this.isResumed()) {
            mGoSellUser = AppUtils.getGoSellUserCache();
            if (actionBar != null) {
                if (mGoSellUser != null && mGoSellUser.isLogged()) {
                    initViewForLoggedInUser();
                    viewModel.updateUserProfile();
                } else {
                    initViewForNotLoggedInUser(shouldCancelAllRequest);
                }
            }
        }
    }

    /**
     * Rows and requests change only when mGoSellUser is logged in; the language row below is
     * updated in every case.
     */
    private void initViewForLoggedInUser() {
        if (mGoSellUser != null && mGoSellUser.isLogged()) {
            llLoginContainer.setVisibility(View.GONE);
            clUserContainer.setVisibility(View.VISIBLE);
            rlProductsOrderedContainer.setVisibility(View.VISIBLE);
            rlMyBooking.setVisibility(View.VISIBLE);
            rlRewardsContainer.setVisibility(View.VISIBLE);
            rlMyBarcodeContainer.setVisibility(View.VISIBLE);
            viewLanguageSeparator.setVisibility(View.VISIBLE);
            rlLogout.setVisibility(View.VISIBLE);
            ivAccountSettings.setVisibility(View.VISIBLE);
            // user is logged, load account info
            rivAvatar.loadImage(mGoSellUser.getAvatar());
            rivAvatar.requestLayout();

            // The request ids come from the shop's theme configs and the cached user, not from
            // mGoSellUser.
            viewModel.getMembershipInformation(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());

            viewModel.getLoyaltySettings(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

            viewModel.getReviewSettings(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

            partnerViewModel.getPartnerStoreSetting(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

            reloadCustomerProfile();
        }

        // The language row appears only when more than one language can be chosen; with a list of
        // size 1 or 0 it is hidden.
        if (GoSellApplication.getInstance().getChangeableLanguages().size() <= 1) {
            rlChangeLanguageItem.setVisibility(View.GONE);
        } else {
            rlChangeLanguageItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the customer profile straight from the API on IO schedulers, only to fill the user
     * name in the header.
     */
    private void reloadCustomerProfile() {
        long mShopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        long mCustomerId = AppUtils.getGoSellUserCache().getId();

        GoSellApi.getGoSellService().getCustomerProfile(mShopId, mCustomerId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileModel> response) {
                        // An unsuccessful response, an empty body or an error leaves the name
                        // showing its previous text.
                        if (response.isSuccessful() && response.body() != null) {
                            tvUsername.setText(response.body().getFullName());
                        }
                    }

                    @Override
                    public void onError(RestError restError) {

                    }
                });
    }

    /**
     * Clears the cached-user snapshot and, when asked, stops all pending HTTP calls and each view
     * model's Rx work before the rows they would fill are hidden.
     */
    private void initViewForNotLoggedInUser(boolean isCancelAllRunningDisposables) {
        mGoSellUser = null;
        if (isCancelAllRunningDisposables) {
            ServiceGenerator.cancelAllRequests();
            viewModel.cancelAllRunningDisposables();
            loyaltyPointViewModel.cancelAllRunningDisposables();
            partnerViewModel.cancelAllRunningDisposables();
        }

        llLoginContainer.setVisibility(View.VISIBLE);
        clUserContainer.setVisibility(View.GONE);
        rlProductsOrderedContainer.setVisibility(View.GONE);
        rlMyBooking.setVisibility(View.GONE);
        rlPartner.setVisibility(View.GONE);
        rlRewardsContainer.setVisibility(View.GONE);
        rlMyBarcodeContainer.setVisibility(View.GONE);
        rlMembershipInformation.setVisibility(View.GONE);
        rlLoyaltyPoints.setVisibility(View.GONE);
        viewLanguageSeparator.setVisibility(View.GONE);
        rlLogout.setVisibility(View.GONE);
        ivAccountSettings.setVisibility(View.GONE);

        if (GoSellApplication.getInstance().getChangeableLanguages().size() <= 1) {
            rlChangeLanguageItem.setVisibility(View.GONE);
        } else {
            rlChangeLanguageItem.setVisibility(View.VISIBLE);
        }

        // The Facebook setting is requested only when theme configs exist; its observer in
        // initView then decides whether the Facebook button shows.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            viewModel.getLoginFacebookSetting(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

    /**
     * If redrawing for the logged-in user throws, the error is logged and the screen falls back to
     * the logged-out layout, cancelling requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        try {
            LogUtils.d(TAG + " | onLoginSuccessEvent()");
            mGoSellUser = AppUtils.getGoSellUserCache();
            initViewForLoggedInUser();
        } catch (Exception e) {
            LogUtils.e(TAG + " | " + e.toString());
            initViewForNotLoggedInUser(true);
        }
    }

    /**
     * Handles UpdateCurrencyEvent by fetching the customer profile again; the
     * liveDataCustomerProfile observer then applies the currency.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogInEvent(UpdateCurrencyEvent updateCurrencyEvent) {
        if (updateCurrencyEvent != null) {
            viewModel.getCustomerProfile();
        }
    }

    /**
     * Unlike onLoginSuccessEvent, this handler does not re-read the cache, so if mGoSellUser is
     * still null it updates only the language row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogInEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            initViewForLoggedInUser();
        }
    }

    /**
     * A logout posted from anywhere switches this tab to the logged-out layout and cancels pending
     * work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            initViewForNotLoggedInUser(true);
        }
    }

    public static MainTabAccountFragment newInstance() {
        return new MainTabAccountFragment();
    }

    /**
     * Skips everything when facebook_app_id is empty and shows a no-connection toast when offline;
     * otherwise it registers a fresh callback and starts the SDK login from this fragment, so the
     * result arrives in onActivityResult.
     */
    @OnClick(R.id.llLoginFacebookContainer)
    void onRequestFacebookLogin() {
        try {
            if (!StringUtils.isEmpty(getResources().getString(R.string.facebook_app_id))) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            LogUtils.d("FacebookCallback = onActive() --> call loginPresenterImp.socialLogin()");
                            // The shop name, shop URL and shop id go to socialLogin with the
                            // Facebook token; the shop id stays -1 when no theme configs are
                            // loaded.
                            String mFacebookPackageId = GoSellApplication.getInstance().getGoSellShopName();
                            String mFacebookOsUrl = GoSellApplication.getInstance().getGoSellShopUrl();
                            long mShopId = -1;

                            if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
                                mShopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
                            }
                            // The id read from the social cache under key_uer_id is passed as a
                            // string.
                            viewModel.socialLogin("facebook", mShopId, String.valueOf(GoSellCacheHelper.getSocialCache().getLong("key_uer_id")), loginResult.getAccessToken().getToken(), mFacebookPackageId, mFacebookOsUrl);
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.d("FacebookCallback = onCancel()");
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            try {
                                if (!StringUtils.isEmpty(GoSellApplication.getInstance().getString(R.string.facebook_app_id))) {
                                    // Only an authorization error that occurs while an access
                                    // token already exists leads to a retry; any other error is
                                    // ignored apart from the log in the catch below.
                                    if (exception instanceof FacebookAuthorizationException && LoginManager.getInstance() != null && AccessToken.getCurrentAccessToken() != null) {
                                        // Logging out of the SDK first clears the existing session
                                        // so the repeated login starts fresh.
                                        LoginManager.getInstance().logOut();
                                        // The no-argument Handler uses the calling thread's
                                        // looper, so the whole login flow runs again there one
                                        // second later.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                MainTabAccountFragment.this.onRequestFacebookLogin();
                                            }
                                        }, 1000);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e("Can not init FacebookSdk: " + e.toString());
                            }
                        }
                    });

                    LoginManager.getInstance().logInWithReadPermissions(this, FacebookPermission.getFacebookPermission());
                } else {
                    GoSellToast.shortMessage(R.string.error_no_connection);
                }
            }
        } catch (Exception e) {
            // Any failure while preparing the SDK login is logged, and the tap then has no effect.
            LogUtils.e("Can not init FacebookSdk: " + e.toString());
        }
    }

    @OnClick(R.id.fragment_tab_account_profile_btn_login)
    void onBtnLoginClick() {
        // Each of these click handlers acts only when the host is MainActivity and does nothing in
        // any other activity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestLoginBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_profile_btn_sign_up)
    void onBtnSignUpClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestCreateNewBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_profile_btn_edit_profile)
    void onEditProfileClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestEditProfile();
        }
    }

    /**
     * The settings icon opens the same edit-profile flow as the edit-profile button.
     */
    @OnClick(R.id.ivAccountSettings)
    void onAccountSettingsClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestEditProfile();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_ll_my_barcode_container)
    void onMyBarcodeClick() {
        if (getActivity() instanceof MainActivity) {
            // mActivity is the base fragment's activity reference; its
            // openOtherActivityWithAnimation starts the barcode screen.
            if (mActivity != null) {
                Intent myBarcodeIntent = new Intent(mActivity, MyBarcodeActivity.class);
                mActivity.openOtherActivityWithAnimation(myBarcodeIntent);
            }
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_language_container)
    void onChangeLanguageClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestChangeLanguage();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_about_container)
    void onIntroductionAboutClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestOpenAboutGoSell();
        }
    }


    @OnClick(R.id.fragment_tab_account_user_profile_rl_hotline_container)
    void onGetSupportClick() {
        if (getActivity() instanceof MainActivity) {
            // ACTION_DIAL opens the dialer with the store's number filled in without placing the
            // call; without store info the tap does nothing.
            if (GoSellApplication.getInstance().getStoreInfo() != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GoSellApplication.getInstance().getStoreInfo().getContactNumber()));
                    startActivity(intent);
                } catch (ActivityNotFoundException activityException) {
                    // no dialer available on this device
                }
            }
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_products_ordered_container)
    void onProductsOrderedClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).handleRequestOpenProductsOrdered();
        }
    }

    /**
     * A partner profile with status ACTIVATED, in any case, opens the info screen with the profile
     * as JSON; any other status, such as pending, opens the status screen; no profile or a null
     * status falls through to registration.
     */
    @OnClick(R.id.fragment_tab_account_user_profile_rl_partner_container)
    void onPartnerClick() {
        if (partnerViewModel.getLiveDataPartnerProfile().getValue() != null && partnerViewModel.getLiveDataPartnerProfile().getValue() != null) {
            String partnerStatus = partnerViewModel.getLiveDataPartnerProfile().getValue().getPartnerStatus();
            if (partnerStatus != null) {
                if (partnerStatus.equalsIgnoreCase("ACTIVATED")) {
                    if (getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getActivity(), PartnerInfoActivity.class);
                        intent.putExtra("PARTNER_PROFILE", new Gson().toJson(partnerViewModel.getLiveDataPartnerProfile().getValue()));
                        ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
                        return;
                    }
                } else {
                    if (getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getActivity(), PartnerStatusActivity.class);
                        intent.putExtra("PARTNER_STATUS", partnerStatus);
                        ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
                        return;
                    }
                }

            }
        }

        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), PartnerRegistrationActivity.class);
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);

        }

    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_my_booking_container)
    void onMyBookingClick() {
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), ServiceBookingHistoryListActivity.class);
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_membership_information_container)
    void onMembershipInformationClick() {
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), MembershipInformationActivity.class);
            // The membership screen gets the level list and the current level held by the view
            // model from the last membership request.
            intent.putParcelableArrayListExtra("MembershipList", viewModel.getMembershipList());
            intent.putExtra("MembershipLevel", viewModel.getMembershipLevel());
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_rewards_container)
    void onRewardClick() {
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), RewardActivity.class);
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.rlLoyaltyPoints)
    void onLoyaltyPointsClick() {
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), LoyaltyPointActivity.class);
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_currency_container)
    void onChangeCurrencyClick() {
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(getActivity(), ChangeCurrencyActivity.class);
            ((MainActivity) getActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    /**
     * An empty version string hides the label; otherwise the text is set and the label keeps its
     * layout visibility.
     */
    private void showAppVersion() {
        String appVersion = AppUtils.getAppVersion();
        if (StringUtils.isEmpty(appVersion)) {
            tvVersion.setVisibility(View.GONE);
        } else {
            tvVersion.setText(appVersion);
        }
    }

    /**
     * After confirmation, the loading dialog appears and the layout switches at once, cancelling
     * requests, before the messaging token is fetched for ProfileUtils.logout.
     */
    @OnClick(R.id.rlLogout)
    void onLogoutAccountClick() {
        try {
            DialogFactory.newInstance(mActivity)
                    .setCancelable()
                    .setTitle(getString(R.string.fragment_general_more_settings_tv_logout_title))
                    .setMessage(AppUtils.getString(R.string.dialog_logout_message))
                    .setPositiveButton(AppUtils.getString(R.string.fragment_general_more_settings_tv_logout_title), (dialogInterface, i) -> {
                        showLoadingDialog();
                        initViewForNotLoggedInUser(true);
                        // ProfileUtils.logout runs only when the token task succeeds with a
                        // non-null token; otherwise nothing further happens here.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(taskToken -> {
                            if (taskToken.isSuccessful()) {
                                String firebaseToken = taskToken.getResult();
                                if (firebaseToken != null) {
                                    ProfileUtils.logout(getContext(), firebaseToken);
                                }
                            }
                        });
                    })
                    .setNegativeButton(AppUtils.getString(R.string.item_text_cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                    .show();

        } catch (Exception ex) {
            // Any error while building or showing the confirmation dialog is only logged.
            LogUtils.e(ex.getMessage());
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the Facebook SDK finish the login started in
        // onRequestFacebookLogin and call the registered FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        // ButterKnife binds the @BindView fields and @OnClick handlers above against this layout.
        return R.layout.fragment_tab_account_user_profile;
    }
}
