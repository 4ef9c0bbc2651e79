/*
 * Connects a GoSellSearchBar's view fields to children of a source view by resource id, wires the
 * cancel button's click to btnCancelClicked, and reverses all of it in unbind. The constructor
 * must run before unbind, and a second unbind throws because target is cleared first. The cancel
 * view is held in its own field so its listener can still be removed after the target's fields are
 * nulled.
 */
package com.renrato.gosell.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class GoSellSearchBar_ViewBinding implements Unbinder {

    private GoSellSearchBar target;

    private View btnCancelView;

    public GoSellSearchBar_ViewBinding(GoSellSearchBar target) {
        // Treats the search bar itself as the view tree to search, so every id must be among its
        // own children.
        this(target, target);
    }

    public GoSellSearchBar_ViewBinding(final GoSellSearchBar target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another class; the
        // quoted text names the field in that error.
        target.mSearchRoot = Utils.findRequiredViewAsType(source, R.id.search_module_search_group, "field 'mSearchRoot'", RelativeLayout.class);
        target.invisibleStatusBar = Utils.findRequiredView(source, R.id.search_module_status_bar, "field 'invisibleStatusBar'");
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_module_search_view, "field 'mSearchView'", SearchView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back_search_bar, "field 'btnBack'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.search_module_btn_cancel, "field 'btnCancel' and method 'btnCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.search_module_btn_cancel, "field 'btnCancel'", FontTextView.class);
        btnCancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps reaches
        // btnCancelClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GoSellSearchBar target = this.target;
        // Nulling target before the fields makes a second unbind fail here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchRoot = null;
        target.invisibleStatusBar = null;
        target.mSearchView = null;
        target.btnBack = null;
        target.btnCancel = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
