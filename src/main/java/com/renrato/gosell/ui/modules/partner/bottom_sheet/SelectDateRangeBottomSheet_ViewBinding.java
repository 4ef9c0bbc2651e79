/*
 * Connects SelectDateRangeBottomSheet's annotated fields to views in its inflated layout and
 * releases them again. The constructor finds each view by id and casts it to the field's type;
 * ButterKnife's required lookup throws if a view is missing or has another type. unbind nulls the
 * same five fields.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.savvi.rangedatepicker.CalendarPickerView;

public class SelectDateRangeBottomSheet_ViewBinding implements Unbinder {
    private SelectDateRangeBottomSheet target;

    public SelectDateRangeBottomSheet_ViewBinding(SelectDateRangeBottomSheet target, View source) {
        this.target = target;

        target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
        target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", CardView.class);
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", CardView.class);
        target.cpvCalendarRangePicker = Utils.findRequiredViewAsType(source, R.id.cpvCalendarRangePicker, "field 'cpvCalendarRangePicker'", CalendarPickerView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local variable before clearing the field, so the views can still
        // be detached after this binding forgets it.
        SelectDateRangeBottomSheet target = this.target;
        // A second unbind call finds a null target and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvFromDate = null;
        target.tvToDate = null;
        target.btnConfirm = null;
        target.btnReset = null;
        target.cpvCalendarRangePicker = null;
    }
}
