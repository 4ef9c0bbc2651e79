/*
 * Looks up each of the fragment's nine bound views in the inflated source view, checking its type,
 * and assigns it to the matching field; unbind sets them all back to null.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.ui.widget.contact_channels.ContactChannelsView;

public class MainTabCartFragment_ViewBinding implements Unbinder {
  private MainTabCartFragment target;

  @UiThread
  public MainTabCartFragment_ViewBinding(MainTabCartFragment target, View source) {
    this.target = target;

    // Fetched as a plain View with no type check, matching the field's declared type.
    target.invisibleStatusBar = Utils.findRequiredView(source, R.id.invisible_status_bar, "field 'invisibleStatusBar'");
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_action_bar, "field 'actionBar'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_btn_back, "field 'btnBack'", ImageButton.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_title, "field 'actionBarTitle'", FontTextView.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_tab_container, "field 'tabContainer'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // Required lookups throw, naming the field, when an id is missing from the layout, so the
    // layout and these fields must stay in step.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tab_cart_tab, "field 'mTabLayout'", ShopProfileTabLayout.class);
    target.contactChannelView = Utils.findRequiredViewAsType(source, R.id.contactChannelView, "field 'contactChannelView'", ContactChannelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabCartFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views while the fragment itself may outlive
    // them.
    target.invisibleStatusBar = null;
    target.actionBar = null;
    target.btnBack = null;
    target.actionBarTitle = null;
    target.tabContainer = null;
    target.emptyLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.contactChannelView = null;
  }
}
