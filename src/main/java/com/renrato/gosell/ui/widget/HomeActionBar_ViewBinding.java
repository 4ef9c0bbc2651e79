/*
 * Binds HomeActionBar's annotated fields to views found by id in a source view, forwards search
 * icon clicks to btnSearchClicked through a debouncing listener, and clears all of it in unbind.
 * Every id must exist in source, or the constructor throws. The search view is kept in its own
 * field so unbind can remove its listener after the target's fields are nulled, and a second
 * unbind throws.
 */
package com.renrato.gosell.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class HomeActionBar_ViewBinding implements Unbinder {

    private HomeActionBar target;

    private View btnSearchView;

    public HomeActionBar_ViewBinding(HomeActionBar target) {
        // Treats the target itself as the view tree to search.
        this(target, target);
    }

    public HomeActionBar_ViewBinding(final HomeActionBar target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.action_bar_home_root, "field 'mRootView'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_home_title, "field 'mTitle'", FontTextView.class);
        target.mImageShopLogo = Utils.findRequiredViewAsType(source, R.id.action_bar_home_shop_logo, "field 'mImageShopLogo'", ImageView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.action_bar_home_btn_back, "field 'mBtnBack'", ImageView.class);
        target.mGoSellSearchBar = Utils.findRequiredViewAsType(source, R.id.action_bar_home_go_sell_search, "field 'mGoSellSearchBar'", GoSellSearchBar.class);
        target.mViewBack = Utils.findRequiredViewAsType(source, R.id.group_left_title, "field 'mViewBack'", LinearLayout.class);
        target.mBtnLeftMenu = Utils.findRequiredViewAsType(source, R.id.action_bar_home_btn_left_menu, "field 'mBtnLeftMenu'", RelativeLayout.class);
        target.mGroupMain = Utils.findRequiredViewAsType(source, R.id.action_bar_home_group_main, "field 'mGroupMain'", RelativeLayout.class);
        // mBtnIconSearch is a plain View, so no cast is needed; the message names both the field
        // and the method for a missing-id error.
        View view = Utils.findRequiredView(source, R.id.action_bar_home_btn_search, "field 'mBtnIconSearch' and method 'btnSearchClicked'");
        target.mBtnIconSearch = view;
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, and btnSearchClicked hands it on to the host's
                // listener.
                target.btnSearchClicked(p0);
            }
        });
        // Each lookup is independent, so binding this field after the click wiring has no effect
        // on the earlier ones.
        target.mIvBtnRight = Utils.findRequiredViewAsType(source, R.id.action_bar_home_iv_btn_right, "field 'mIvBtnRight'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HomeActionBar target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTitle = null;
        target.mImageShopLogo = null;
        target.mBtnBack = null;
        target.mGoSellSearchBar = null;
        target.mViewBack = null;
        target.mBtnLeftMenu = null;
        target.mGroupMain = null;
        target.mBtnIconSearch = null;
        target.mIvBtnRight = null;

        // Removing the listener drops the anonymous listener's reference to the target.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
