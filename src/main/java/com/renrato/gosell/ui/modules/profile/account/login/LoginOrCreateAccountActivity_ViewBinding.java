/*
 * Connects LoginOrCreateAccountActivity's view fields to views in its layout, and the back icon's
 * click to requestFinishActivity. The constructor looks up each required view in a source view,
 * which is the window's decor view by default, and assigns it. unbind then clears the fields and
 * the listener, and it may run only once.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class LoginOrCreateAccountActivity_ViewBinding implements Unbinder {
    private LoginOrCreateAccountActivity target;

    private View toolbarIconLeftView;

    public LoginOrCreateAccountActivity_ViewBinding(LoginOrCreateAccountActivity target) {
        // With no source given, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginOrCreateAccountActivity_ViewBinding(final LoginOrCreateAccountActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and names the
        // field in the message.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_social_create_account_root_view, "field 'rootView'", LinearLayout.class);
        target.vSeparate = Utils.findRequiredView(source, R.id.activity_social_create_account_v_pager_tabs_separate, "field 'vSeparate'");
        target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.social_layout_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.social_layout_toolbar_text, "field 'tvScreenTitle'", FontTextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_social_create_account_v2_tabs, "field 'mTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_social_create_account_v2_viewpager, "field 'viewPager'", ViewPager.class);

        View view;

        view = Utils.findRequiredView(source, R.id.social_layout_toolbar_icon_left, "method 'requestFinishActivity'");
        toolbarIconLeftView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestFinishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        LoginOrCreateAccountActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.vSeparate = null;
        target.rlActionBar = null;
        target.mToolbar = null;
        target.tvScreenTitle = null;
        target.mTabLayout = null;
        target.viewPager = null;

        // Removing the listener drops the icon's reference to the activity through the anonymous
        // listener.
        toolbarIconLeftView.setOnClickListener(null);
        toolbarIconLeftView = null;
    }
}
