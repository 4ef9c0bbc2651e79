/*
 * Search header that combines a search bar with a back button, a profile avatar button, a spacer
 * view and a notification badge group. ButterKnife binds the child views in onFinishInflate, so
 * methods that touch them must run after inflation. Showing or hiding the back button animates the
 * search bar's width with ResizeLayoutAnimation, and the spacer stands in for the button during
 * the transition. The badge reflects a count read from SPCache each time the view attaches to a
 * window, and a keyboard back press clears the search bar's focus.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.modules.tabs.home.widget.ResizeLayoutAnimation;
import com.renrato.gosell.utils.AppUtils;

public class SearchBoxView extends LinearLayout implements EditTextBackEvent.EditTextImeBackListener {

    @BindView(R.id.search_box_beecow_search_bar) GoSellSearchBar mBeecowSearchBar;
    @BindView(R.id.search_box_btn_back) ImageView mBtnBack;
    @BindView(R.id.search_box_btn_profile) ImageCardView mBtnProfile;
    @BindView(R.id.search_box_empty_view) View emptyView;
    @BindView(R.id.search_box_notification_number) View mNotifNumber;
    @BindView(R.id.search_box_notification_group) RelativeLayout mNotificationGroup;

    public SearchBoxView(Context context)
    {
        super(context);
    }
    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SearchBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assigns the annotated fields from this view's children; until this runs, they are null.
        ButterKnife.bind(this);
    }

    public void setMenuIconVisibility(int visibility) {
        mNotificationGroup.setVisibility(visibility);
    }

    public void setOnMenuIconClickListener(OnClickListener onClickListener) {
        mNotificationGroup.setOnClickListener(onClickListener);
    }
    /**
     * A null URL is ignored, leaving the current avatar in place.
     */
    public void loadProfileAvatar(String url)
    {
        if(url != null)
            mBtnProfile.loadImage(url);
    }

    public void setProfileIconImage(int resource) {
        mBtnProfile.setImageResource(resource);
    }

    public void setOnProfileIconClickListener(OnClickListener onClickListener) {
        mBtnProfile.setOnClickListener(onClickListener);
    }

    /**
     * Only the search bar's focus is cleared; the LinearLayout implementation is not called.
     */
    @Override
    public void clearFocus() {
        mBeecowSearchBar.clearFocus();
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Invoked through EditTextBackEvent when back dismisses the keyboard.
     */
    @Override
    public void onImeBack(EditTextBackEvent ctrl) {
        clearFocus();
    }

    public void enableProfileButton() {
        if(mBtnProfile != null) {
            mBtnProfile.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Returns early if the back button is already visible. The spacer is shown first, and the bar
     * width changes by the back icon's intrinsic width plus twice the button's left padding minus
     * the spacer width. For example, 48 + 2*12 - 0 = 72. The button replaces the spacer only when
     * the animation ends.
     */
    public void enableBackButton() {
        if (mBtnBack.getVisibility() == VISIBLE) return;
        emptyView.setVisibility(VISIBLE);

        if (mBtnBack.getVisibility() == VISIBLE) return;
        int backIconWidth = getContext().getResources().getDrawable(R.drawable.ic_back).getIntrinsicWidth();
        // The arguments match those in disableBackButton except the third flag, which is false
        // here.
        ResizeLayoutAnimation resizeLayoutAnimation = new ResizeLayoutAnimation(mBeecowSearchBar, backIconWidth + mBtnBack.getPaddingLeft() * 2 - emptyView.getWidth(), mBeecowSearchBar.getWidth(), false, true);
        resizeLayoutAnimation.setDuration(getResources().getInteger(R.integer.animation_change_fragment_duration));
        resizeLayoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnBack.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mBeecowSearchBar.startAnimation(resizeLayoutAnimation);
    }

    public void setBackButtonClick(View.OnClickListener onClickListener) {
        mBtnBack.setOnClickListener(onClickListener);
    }

    /**
     * Returns early when the button is already gone. At animation start, the button hides and the
     * spacer shows, and the bar is then animated by the same width delta as in enableBackButton.
     */
    public void disableBackButton() {
        if (mBtnBack.getVisibility() == GONE) return;
        int backIconWidth = getContext().getResources().getDrawable(R.drawable.ic_back).getIntrinsicWidth();
        ResizeLayoutAnimation resizeLayoutAnimation = new ResizeLayoutAnimation(mBeecowSearchBar, backIconWidth + mBtnBack.getPaddingLeft() * 2 - emptyView.getWidth(), mBeecowSearchBar.getWidth(), true, true);
        resizeLayoutAnimation.setDuration(getResources().getInteger(R.integer.animation_change_fragment_duration));
        resizeLayoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBtnBack.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mBeecowSearchBar.startAnimation(resizeLayoutAnimation);
    }

    public void setHintSearchIn(String hint) {
        // The localized prefix and the hint are joined directly, with no separator added.
        mBeecowSearchBar.setHint(AppUtils.getString(R.string.market_search_in) + hint);
    }

    public void setHintSearch(String hint) {
        mBeecowSearchBar.setHint(hint);
    }

    public void setHintSearch(int id) {
        mBeecowSearchBar.setHint(id);
    }

    /**
     * Skips when the notification group is hidden. Otherwise, the badge shows only for a positive
     * count stored under NotificationCount, which defaults to 0, so a missing entry hides it.
     */
    public void updateNotificationNumber ()
    {
        if(mNotificationGroup.getVisibility() == GONE)
            return;

        int numberNotif = SPCache.getInstance().getInt("NotificationCount", 0);
        if(numberNotif <= 0)
            mNotifNumber.setVisibility(GONE);
        else
            mNotifNumber.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes the badge on every attach, so counts stored while the view was detached are
        // picked up.
        updateNotificationNumber();
    }
}
