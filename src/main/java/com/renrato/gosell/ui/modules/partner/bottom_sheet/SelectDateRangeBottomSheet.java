/*
 * Shows a calendar in range mode, keeps the first and last chosen dates, and reports them to a
 * SelectDateRangeDelegate. initView sets up the calendar and the two buttons. Every date tap
 * updates the stored range and the "from"/"to" labels. Confirm sends the stored dates, which may
 * still be null, and reset asks the delegate to clear its dates. Both buttons then close the
 * sheet.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseBottomSheetDialogFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.DateHelper;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectDateRangeBottomSheet extends BaseBottomSheetDialogFragment {

    @BindView(R.id.cpvCalendarRangePicker)
    CalendarPickerView cpvCalendarRangePicker;
    @BindView(R.id.btnConfirm)
    CardView btnConfirm;
    @BindView(R.id.btnReset)
    CardView btnReset;
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    @BindView(R.id.tvToDate)
    TextView tvToDate;

    /**
     * Set through setDelegate before the sheet is shown. When it is null, both buttons only close
     * the sheet.
     */
    private SelectDateRangeDelegate delegate = null;
    /**
     * These stay null until the user taps a date. Confirm passes them unchanged.
     */
    private Date mFromDate = null;
    private Date mToDate = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setDisableFly(true);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The calendar must be set up before the buttons can confirm anything, since the range is
        // only filled by its selection listener.
        setupDateRange();

        btnConfirm.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (delegate != null) delegate.onDateRangeSelected(mFromDate, mToDate);
                // dismissAllowingStateLoss avoids an exception if state was already saved.
                dismissAllowingStateLoss();
            }
        });

        btnReset.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (delegate != null) delegate.onResetDate();
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Selectable dates run from fifty years back to one day ahead. The view opens on the current
     * month instead of the oldest one.
     */
    private void setupDateRange() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -50);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.DAY_OF_YEAR, 1);

        cpvCalendarRangePicker.init(minCalendar.getTime(), maxCalendar.getTime(), new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        cpvCalendarRangePicker.scrollToDate(Calendar.getInstance().getTime());
        cpvCalendarRangePicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                List<Date> selectedDates = cpvCalendarRangePicker.getSelectedDates();
                // The selected list is taken in order, so the first and last entries are the range
                // bounds. A single tapped day makes both bounds that day. An empty list keeps the
                // previous values.
                if (selectedDates.size() > 0) {
                    mFromDate = selectedDates.get(0);
                    mToDate = selectedDates.get(selectedDates.size() - 1);
                }
                fillDateData();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    /**
     * Formats each bound with the app's date pattern. A null bound shows as an empty value after
     * the label.
     */
    private void fillDateData() {
        String fDate = mFromDate != null
                ? DateHelper.formatDateFromDate(mFromDate, getString(R.string.general_simple_date_format))
                : "";
        String tDate = mToDate != null
                ? DateHelper.formatDateFromDate(mToDate, getString(R.string.general_simple_date_format))
                : "";

        tvFromDate.setText(getResources().getString(R.string.general_from_date) + ": " + fDate);
        tvToDate.setText(getResources().getString(R.string.general_to_date) + ": " + tDate);
    }

    public void setDelegate(SelectDateRangeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getLayoutDialog() {
        return R.layout.dialog_bottom_sheet_select_date_range;
    }

    public interface SelectDateRangeDelegate {
        void onDateRangeSelected(Date fDate, Date tDate);

        void onResetDate();
    }
}
