package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.utils.AppUtils;

/**
 * Search bar with a back button, a search field and a cancel button. Typing, submitting,
 * tapping the field and cancelling are reported to its OnBeecowSearchBarListener.
 */
public class GoSellSearchBar extends LinearLayout {

    RelativeLayout mSearchRoot;
    View invisibleStatusBar;
    SearchView mSearchView;
    ImageView btnBack;
    FontTextView btnCancel;

    private OnBeecowSearchBarListener mListener;
    private View.OnClickListener mInputSearchClickListener;

    public interface OnBeecowSearchBarListener {
        void onCancelSearch();

        void onSearchInTyping(String newText);

        void onSubmit(String keyword);

        void onClick();
    }

    public GoSellSearchBar(Context context) {
        super(context);
        init();
    }

    public GoSellSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoSellSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_go_sell_search_bar, this);
        // Must come after inflate, as binding looks up the inflated child views.
        ButterKnife.bind(this);

        // Keeps the field expanded, so it is never collapsed into a search icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // SearchView calls this only for a query that is not blank after trimming.
                if (mListener != null) {
                    mListener.onSubmit(query);
                }
                // False lets SearchView go on with its default submit handling, which closes the
                // keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mListener != null) {
                    mListener.onSearchInTyping(newText);
                }
                // True marks every change as handled here.
                return true;
            }
        });
        // This replaces any click listener already on the field. Both listeners hear the tap, the
        // bar listener first; either may be null.
        getSearchEditText().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
            if (mInputSearchClickListener != null) {
                mInputSearchClickListener.onClick(v);
            }
        });
    }

    /**
     * Only tells the listener; the query and focus are left as they are.
     */
    void btnCancelClicked() {
        if (mListener != null) {
            mListener.onCancelSearch();
        }
    }

    public void setListener(OnBeecowSearchBarListener listener) {
        mListener = listener;
    }

    public void setInputSearchClickListener(View.OnClickListener listener) {
        mInputSearchClickListener = listener;
    }

    public EditText getSearchEditText() {
        // search_src_text is SearchView's own text field; it is looked up again on each call.
        return mSearchView.findViewById(R.id.search_src_text);
    }

    public ImageView getBackButton() {
        return btnBack;
    }

    public String getText() {
        return mSearchView.getQuery().toString();
    }

    /**
     * Replaces the query; like typing, this reports onSearchInTyping to the listener.
     */
    public void setText(String text) {
        mSearchView.setQuery(text, false);
    }

    public void setHint(String hint) {
        mSearchView.setQueryHint(hint);
    }

    public void setHint(int hintResId) {
        setHint(getResources().getString(hintResId));
    }

    public void setHintSearchIn(String hint) {
        // The prefix is joined directly, so any space before the hint must be in the string
        // resource.
        setHint(AppUtils.getString(R.string.market_search_in) + hint);
    }

    public void setBtnCancelVisible(boolean visible) {
        btnCancel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void clearSearch() {
        // Like setText, this reports an empty onSearchInTyping; false means onSubmit is not
        // called.
        mSearchView.setQuery("", false);
    }

    public void requestFocusSearch() {
        EditText editText = getSearchEditText();
        // Focus comes first, as the keyboard is shown only for a focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearFocusSearch() {
        mSearchView.clearFocus();
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(getSearchEditText());
    }

    public void changeSearchBarBackgroundColor(int color) {
        // The bar and the status bar spacer take the same color, so they read as one strip.
        mSearchRoot.setBackgroundColor(color);
        invisibleStatusBar.setBackgroundColor(color);
    }
}
