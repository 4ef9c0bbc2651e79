/*
 * Binds a BaseFilterBottomSheet to its layout. The filter container and apply button are looked up
 * by id and stored in the sheet, and the apply, reset and close views get debouncing click
 * listeners that call onApplyFilter, onResetClicked and onDialogClose. unbind clears both fields
 * and all three listeners, and throws if run twice.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class BaseFilterBottomSheet_ViewBinding implements Unbinder {
    private BaseFilterBottomSheet target;

    /**
     * These three fields hold the clicked views only so that unbind can detach their listeners.
     */
    private View viewBtnApply;

    private View viewTvReset;

    private View viewIvClose;

    public BaseFilterBottomSheet_ViewBinding(final BaseFilterBottomSheet target, View source) {
        this.target = target;

        target.layoutWrapAllFilters = Utils.findRequiredViewAsType(source, R.id.ll_wrap_filters, "field 'layoutWrapAllFilters'", LinearLayout.class);
        View view;
        // One lookup serves both the btnApply field and its click handler; castView then checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onApplyFilter'");
        target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
        viewBtnApply = view;
        // Repeat taps in quick succession are collapsed, so a fast double tap applies the filter
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onResetClicked'");
        viewTvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDialogClose'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDialogClose();
            }
        });
    }

    @Override
    public void unbind() {
        BaseFilterBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutWrapAllFilters = null;
        target.btnApply = null;

        // Removing the listeners drops their references to the sheet, which the views could
        // otherwise keep alive.
        viewBtnApply.setOnClickListener(null);
        viewBtnApply = null;
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
