package com.renrato.gosell.ui.general.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.event.ChangeCurrencyEvent;
import com.renrato.gosell.utils.AppUtils;

/**
 * Base for the app's fragments: inflates getContentViewId(), binds the ButterKnife fields, then
 * calls initView. mActivity is the hosting BaseActivity (null while detached) and the loading
 * dialog calls go through it.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected int colorPrimaryConfig;
    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected abstract void initView(View rootView);

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean onFragmentBackPress() {
        return false;
    }

    public void refreshData() {
    }

    public void scrollToTop() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host is not a BaseActivity, mActivity stays null. The loading dialog calls and
        // selfBackPress then do nothing.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            // The color is copied at attach time. Later changes in the activity are not seen here.
            colorPrimaryConfig = mActivity.colorPrimaryConfig;
        } else {
            colorPrimaryConfig = ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    @Override
    public void onDetach() {
        // Cleared before detaching, so late callbacks find null instead of a finished activity.
        mActivity = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewId(), container, false);
        // Binding happens before onViewCreated calls initView, so subclasses see their fields set.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // This clears the bound view fields, so subclasses must not use them after
            // onDestroyView.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void showLoadingDialog() {
        if (mActivity != null) mActivity.showLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (mActivity != null) mActivity.hideLoadingDialog();
    }

    /**
     * Handles the fragment's own back button the same way as the system back key.
     */
    public void selfBackPress() {
        if (mActivity != null) mActivity.onBackPressed();
    }

    public void requestHideKeyboard() {
        // getView is null once the view is destroyed.
        AppUtils.hideKeyboard(getView());
    }

    /**
     * The shop's currency or data changed; a tab that shows shop data reloads it (subclasses
     * subscribe to ChangeCurrencyEvent).
     */
    public void onUpdateShopEvent(ChangeCurrencyEvent event) {
    }

    /**
     * Told by BaseActivity when a sub-screen fragment has finished sliding in or out.
     */
    public interface SubScreenFragmentTransitionListener {
        void onShowSubScreenFragmentTransitionEnd();

        void onHideSubScreenFragmentTransitionEnd();
    }
}
