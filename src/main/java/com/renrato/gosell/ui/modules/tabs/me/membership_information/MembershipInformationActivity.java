/*
 * initView styles the action bar, reads both extras, and inflates one row per level into the
 * levels container, in the order the list was given.
 */
package com.renrato.gosell.ui.modules.tabs.me.membership_information;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.messenger.model.MembershipInformation;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;

/**
 * Shows the store's membership levels passed in the "MembershipList" extra, each with its badge,
 * name and benefits, and marks the user's level passed in the "MembershipLevel" extra (either may
 * be missing).
 */
public class MembershipInformationActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_membership_information;
    }

    @Override
    protected void initView() {
        RelativeLayout rlActionBar = findViewById(R.id.rlActionBar);
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_membership_information_action_bar);
        actionBar.setTitle(getString(R.string.membership_information));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        // The action bar is set up before this check, so without a list the screen still shows a
        // working back button over an empty body.
        ArrayList<MembershipInformation> levels = getIntent().getParcelableArrayListExtra("MembershipList");
        MembershipInformation userLevel = getIntent().getParcelableExtra("MembershipLevel");
        if (levels == null) {
            return;
        }
        LinearLayout llLevels = findViewById(R.id.activity_membership_information_ll_levels);
        for (MembershipInformation level : levels) {
            // Inflated with the container as parent but not attached, so the row gets the
            // container's layout params; addView below attaches it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_membership_information, llLevels, false);
            ((ImageCardView) item.findViewById(R.id.item_membership_information_iv_image)).loadImage(level.getImage());
            ((TextView) item.findViewById(R.id.item_membership_information_tv_name)).setText(level.getName());
            ((TextView) item.findViewById(R.id.item_membership_information_tv_description)).setText(level.getDescription());
            // Levels are matched by name, so a level with a null name is never marked, and every
            // level that shares the user's level name is marked.
            boolean isUserLevel = userLevel != null && level.getName() != null && level.getName().equals(userLevel.getName());
            item.findViewById(R.id.item_membership_information_tv_current).setVisibility(isUserLevel ? View.VISIBLE : View.GONE);
            llLevels.addView(item);
        }
    }
}
