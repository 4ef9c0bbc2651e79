/*
 * Hosts a single fragment picked from an intent extra in initView, and offers back presses to that
 * fragment before closing itself with an animation.
 */
package com.renrato.gosell.ui.general.activity;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.setting.fragment.ChangeLanguageFragment;
import com.renrato.gosell.ui.general.setting.fragment.EditBeecowProfileFragment;

/**
 * Shows one settings screen, chosen by the "action_when_open" extra: 0 edits the user's profile,
 * 1 changes the app language. Any other value has no screen here, and the activity closes.
 */
public class GeneralFragmentContainerActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_general_fragment_container;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_general_fragment_container) != null) return;
        Fragment fragment;
        // A missing extra reads as -1 and, like any value other than 0 and 1, ends in finish.
        switch (getIntent().getIntExtra("action_when_open", -1)) {
            case 0:
                fragment = EditBeecowProfileFragment.newInstance();
                break;
            case 1:
                fragment = ChangeLanguageFragment.newInstance();
                break;
            default:
                finish();
                return;
        }
        // replace leaves exactly one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_general_fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_general_fragment_container);
        // A BaseFragment that returns true from onFragmentBackPress keeps the activity open;
        // otherwise, including for other fragment types, the activity finishes.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onFragmentBackPress()) return;
        finishActivityWithAnimation();
    }
}
