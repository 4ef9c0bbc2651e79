/*
 * Connects a SelectBankDialogFragment to its inflated layout. The constructor looks up five
 * required views by id, casts them and stores them in the fragment's fields, then wires the search
 * and close buttons to the fragment's btnSearchClicked and btnCloseClicked. unbind reverses this:
 * it nulls the fields and detaches both click listeners so the fragment and its views can be
 * released. It may be called only once per binding.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellSearchBar;

public class SelectBankDialogFragment_ViewBinding implements Unbinder {
    private SelectBankDialogFragment target;

    /**
     * Kept so unbind can remove the click listener from the search button.
     */
    private View viewBtnSearch;

    private View viewBtnClose;

    public SelectBankDialogFragment_ViewBinding(final SelectBankDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // that drops or retypes one of these views fails here rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_select_bank_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.fragment_select_bank_search_group, "field 'mSearchBar'", GoSellSearchBar.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.fragment_select_bank_action_bar_group, "field 'mActionBar'", RelativeLayout.class);
        target.mTxtNoResult = Utils.findRequiredViewAsType(source, R.id.fragment_select_bank_no_result, "field 'mTxtNoResult'", FontTextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_select_bank_title, "field 'mTitle'", FontTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_select_bank_btn_search, "method 'btnSearchClicked'");
        viewBtnSearch = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so one
        // burst of taps triggers a single search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSearchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_select_bank_btn_close, "method 'btnCloseClicked'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectBankDialogFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchBar = null;
        target.mActionBar = null;
        target.mTxtNoResult = null;
        target.mTitle = null;

        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
    }
}
