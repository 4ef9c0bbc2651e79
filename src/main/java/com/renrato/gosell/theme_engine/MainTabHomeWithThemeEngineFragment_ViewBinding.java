/*
 * ButterKnife binder for MainTabHomeWithThemeEngineFragment: the constructor looks up seven views
 * in the given root and writes them into the fragment's fields, and unbind clears those fields
 * once.
 */
package com.renrato.gosell.theme_engine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.ImageCardView;

/**
 * Binds the theme engine home tab's web view, refresh layout and loading overlay from the fragment
 * root.
 */
public class MainTabHomeWithThemeEngineFragment_ViewBinding implements Unbinder {
  private MainTabHomeWithThemeEngineFragment target;

  public MainTabHomeWithThemeEngineFragment_ViewBinding(MainTabHomeWithThemeEngineFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing or has another
    // type; the quoted field name only feeds that error message.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.invisibleStatusBar = Utils.findRequiredView(source, R.id.invisible_status_bar, "field 'invisibleStatusBar'");
    target.icShopLogo = Utils.findRequiredViewAsType(source, R.id.action_bar_home_shop_logo, "field 'icShopLogo'", ImageCardView.class);
    target.ivLoadingGif = Utils.findRequiredViewAsType(source, R.id.iv_loading_gif, "field 'ivLoadingGif'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    // The layout's web_view must be a ScrollTopWebView, or the type check fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ScrollTopWebView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainTabHomeWithThemeEngineFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the fragment holds no views after its view is destroyed.
    target.loadingLayout = null;
    target.invisibleStatusBar = null;
    target.icShopLogo = null;
    target.ivLoadingGif = null;
    target.btnSearch = null;
    target.webView = null;
    target.srlRefresh = null;
  }
}
