/*
 * Binds the account tab fragment's views and click handlers. The constructor looks up each view in
 * source, stores most of them on the fragment's fields, and attaches a debounced click listener
 * that calls the matching fragment method, keeping each clicked view in a field of its own. unbind
 * later undoes exactly this by nulling the fragment's fields and detaching the listeners. The two
 * calls must run in that order, and unbind may run only once, because it clears target and a
 * second call throws. The constructor is marked to run on the UI thread.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

/**
 * One instance serves one fragment view and holds the fragment and the clicked views between the
 * constructor and unbind.
 */
public class MainTabAccountFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private MainTabAccountFragment target;
  /**
   * Each of these fields keeps a view that was given a click listener, including views that have
   * no field on the fragment, so that unbind can remove the listener even after the fragment's own
   * fields are cleared.
   */
  private View viewLlLoginFacebookContainer;
  private View viewIvAccountSettings;
  private View viewFragmentTabAccountUserProfileLlMyBarcodeContainer;
  private View viewFragmentTabAccountUserProfileRlProductsOrderedContainer;
  private View viewFragmentTabAccountUserProfileRlPartnerContainer;
  private View viewFragmentTabAccountUserProfileRlRewardsContainer;
  private View viewFragmentTabAccountUserProfileRlLanguageContainer;
  private View viewRlLoyaltyPoints;
  private View viewFragmentTabAccountUserProfileRlMembershipInformationContainer;
  private View viewRlLogout;
  private View viewFragmentTabAccountUserProfileRlMyBookingContainer;
  private View viewFragmentTabAccountProfileBtnLogin;
  private View viewFragmentTabAccountProfileBtnSignUp;
  private View viewFragmentTabAccountProfileBtnEditProfile;
  private View viewFragmentTabAccountUserProfileRlAboutContainer;
  private View viewFragmentTabAccountUserProfileRlHotlineContainer;
  private View viewFragmentTabAccountUserProfileRlCurrencyContainer;

  /**
   * Every lookup here is a required one: if an id is missing from source, Butter Knife's Utils
   * throws an IllegalStateException built from the description string. A layout change that drops
   * any of these ids therefore makes binding fail at once rather than later.
   */
  @UiThread
  public MainTabAccountFragment_ViewBinding(final MainTabAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it to the given class, so a view of
    // another type in the layout also fails here.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_action_bar, "field 'actionBar'", RelativeLayout.class);
    target.llLoginContainer = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_user_profile_ll_login_container, "field 'llLoginContainer'", LinearLayout.class);
    // For a view that is both a field and a click target, the view is found once with
    // findRequiredView and then cast with castView, so the same object receives both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.llLoginFacebookContainer, "field 'llLoginFacebookContainer' and method 'onRequestFacebookLogin'");
    target.llLoginFacebookContainer = Utils.castView(view, R.id.llLoginFacebookContainer, "field 'llLoginFacebookContainer'", LinearLayout.class);
    viewLlLoginFacebookContainer = view;
    // DebouncingOnClickListener runs doClick only while clicks are enabled, then disables them
    // until a posted message re-enables them. A second tap that arrives in that gap, on this view
    // or any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener holds the fragment through target, which is why unbind detaches it from the
        // view.
        target.onRequestFacebookLogin();
      }
    });
    // These views are only looked up and stored; clicks on them are not handled here.
    target.clUserContainer = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_user_profile_cl_user_container, "field 'clUserContainer'", ConstraintLayout.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_riv_avatar, "field 'rivAvatar'", ImageCardView.class);
    target.ivMembershipUserIcon = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_iv_membership_icon, "field 'ivMembershipUserIcon'", ImageCardView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_user_name, "field 'tvUsername'", TextView.class);
    target.tvMembershipUserLevel = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_membership_level, "field 'tvMembershipUserLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAccountSettings, "field 'ivAccountSettings' and method 'onAccountSettingsClick'");
    target.ivAccountSettings = Utils.castView(view, R.id.ivAccountSettings, "field 'ivAccountSettings'", ImageButton.class);
    viewIvAccountSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountSettingsClick();
      }
    });
    // Bound as a plain View, so no cast or type check happens for it.
    target.viewLanguageSeparator = Utils.findRequiredView(source, R.id.fragment_tab_account_language_separator, "field 'viewLanguageSeparator'");
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'rlMyBarcodeContainer' and method 'onMyBarcodeClick'");
    target.rlMyBarcodeContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'rlMyBarcodeContainer'", LinearLayout.class);
    viewFragmentTabAccountUserProfileLlMyBarcodeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBarcodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer' and method 'onProductsOrderedClick'");
    target.rlProductsOrderedContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlProductsOrderedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductsOrderedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_partner_container, "field 'rlPartner' and method 'onPartnerClick'");
    target.rlPartner = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_partner_container, "field 'rlPartner'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlPartnerContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPartnerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer' and method 'onRewardClick'");
    target.rlRewardsContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlRewardsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_language_container, "field 'rlChangeLanguageItem' and method 'onChangeLanguageClick'");
    target.rlChangeLanguageItem = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_language_container, "field 'rlChangeLanguageItem'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlLanguageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoyaltyPoints, "field 'rlLoyaltyPoints' and method 'onLoyaltyPointsClick'");
    target.rlLoyaltyPoints = Utils.castView(view, R.id.rlLoyaltyPoints, "field 'rlLoyaltyPoints'", RelativeLayout.class);
    viewRlLoyaltyPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoyaltyPointsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation' and method 'onMembershipInformationClick'");
    target.rlMembershipInformation = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlMembershipInformationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipInformationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLogout, "field 'rlLogout' and method 'onLogoutAccountClick'");
    target.rlLogout = Utils.castView(view, R.id.rlLogout, "field 'rlLogout'", RelativeLayout.class);
    viewRlLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking' and method 'onMyBookingClick'");
    target.rlMyBooking = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking'", RelativeLayout.class);
    viewFragmentTabAccountUserProfileRlMyBookingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBookingClick();
      }
    });
    // The two text fields are display-only and get no listener, so unbind only nulls them.
    target.tvLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPoints, "field 'tvLoyaltyPoints'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_tv_version, "field 'tvVersion'", TextView.class);
    // From here on the views are click targets only: the fragment holds no field for them, and
    // each view can be reached later only through the binding's own field.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_profile_btn_login, "method 'onBtnLoginClick'");
    viewFragmentTabAccountProfileBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_profile_btn_sign_up, "method 'onBtnSignUpClick'");
    viewFragmentTabAccountProfileBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_profile_btn_edit_profile, "method 'onEditProfileClick'");
    viewFragmentTabAccountProfileBtnEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_about_container, "method 'onIntroductionAboutClick'");
    viewFragmentTabAccountUserProfileRlAboutContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductionAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_hotline_container, "method 'onGetSupportClick'");
    viewFragmentTabAccountUserProfileRlHotlineContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetSupportClick();
      }
    });
    // The currency row calls onChangeCurrencyClick; like the other listener-only views, it is kept
    // in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_currency_container, "method 'onChangeCurrencyClick'");
    viewFragmentTabAccountUserProfileRlCurrencyContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCurrencyClick();
      }
    });
  }

  /**
   * Releases every reference the constructor made; after it returns, the fragment's bound fields
   * are null and must not be used until a new binding is created.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainTabAccountFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local first, so the fields below can still be cleared after the
    // binding's own reference is dropped.
    this.target = null;

    // Nulling these means the fragment no longer holds the old view tree.
    target.actionBar = null;
    target.llLoginContainer = null;
    target.llLoginFacebookContainer = null;
    target.clUserContainer = null;
    target.rivAvatar = null;
    target.ivMembershipUserIcon = null;
    target.tvUsername = null;
    target.tvMembershipUserLevel = null;
    target.ivAccountSettings = null;
    target.viewLanguageSeparator = null;
    target.rlMyBarcodeContainer = null;
    target.rlProductsOrderedContainer = null;
    target.rlPartner = null;
    target.rlRewardsContainer = null;
    target.rlChangeLanguageItem = null;
    target.rlLoyaltyPoints = null;
    target.rlMembershipInformation = null;
    target.rlLogout = null;
    target.rlMyBooking = null;
    target.tvLoyaltyPoints = null;
    target.tvVersion = null;

    // Each listener captures target, so the listener is removed from the view before the binding
    // drops its own reference to that view.
    viewLlLoginFacebookContainer.setOnClickListener(null);
    viewLlLoginFacebookContainer = null;
    viewIvAccountSettings.setOnClickListener(null);
    viewIvAccountSettings = null;
    viewFragmentTabAccountUserProfileLlMyBarcodeContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileLlMyBarcodeContainer = null;
    viewFragmentTabAccountUserProfileRlProductsOrderedContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlProductsOrderedContainer = null;
    viewFragmentTabAccountUserProfileRlPartnerContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlPartnerContainer = null;
    viewFragmentTabAccountUserProfileRlRewardsContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlRewardsContainer = null;
    viewFragmentTabAccountUserProfileRlLanguageContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlLanguageContainer = null;
    viewRlLoyaltyPoints.setOnClickListener(null);
    viewRlLoyaltyPoints = null;
    viewFragmentTabAccountUserProfileRlMembershipInformationContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlMembershipInformationContainer = null;
    viewRlLogout.setOnClickListener(null);
    viewRlLogout = null;
    viewFragmentTabAccountUserProfileRlMyBookingContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlMyBookingContainer = null;
    viewFragmentTabAccountProfileBtnLogin.setOnClickListener(null);
    viewFragmentTabAccountProfileBtnLogin = null;
    viewFragmentTabAccountProfileBtnSignUp.setOnClickListener(null);
    viewFragmentTabAccountProfileBtnSignUp = null;
    viewFragmentTabAccountProfileBtnEditProfile.setOnClickListener(null);
    viewFragmentTabAccountProfileBtnEditProfile = null;
    viewFragmentTabAccountUserProfileRlAboutContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlAboutContainer = null;
    viewFragmentTabAccountUserProfileRlHotlineContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlHotlineContainer = null;
    viewFragmentTabAccountUserProfileRlCurrencyContainer.setOnClickListener(null);
    viewFragmentTabAccountUserProfileRlCurrencyContainer = null;
  }
}
