/*
 * Replacement for CalendarPickerView of the com.savvi rangedatepicker library, which no package
 * registry serves. A scrolling list of months between two dates, whose days are tapped to select
 * one date (SINGLE), several (MULTIPLE) or a range (RANGE: the first tap starts it, the second ends
 * it, a third starts a new one). Only the members that the app calls are here.
 */
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows, as list rows built anew on each bind, every month from minDate's month that starts before
 * maxDate, and keeps the selection in selectedDays, which selectDate changes and the adapter reads
 * back to colour day cells. FluentInitializer here offers only inMode.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            selectedDays.clear();
            monthAdapter.notifyDataSetChanged();
            return this;
        }
    }

    private final List<Calendar> months = new ArrayList<>();
    /** Selected days, at midnight, in ascending order. */
    private final List<Calendar> selectedDays = new ArrayList<>();
    private final MonthAdapter monthAdapter = new MonthAdapter();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minDay;
    private Calendar maxDay;
    private DateFormat monthFormat;
    private OnDateSelectedListener onDateSelectedListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(monthAdapter);
    }

    /** Days from minDate (included) to maxDate (excluded) can be selected. */
    public FluentInitializer init(Date minDate, Date maxDate, DateFormat monthNameFormat) {
        minDay = midnight(minDate);
        maxDay = midnight(maxDate);
        monthFormat = monthNameFormat;
        months.clear();
        selectedDays.clear();
        Calendar month = (Calendar) minDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.before(maxDay)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        monthAdapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void scrollToDate(Date date) {
        Calendar day = midnight(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar day : selectedDays) {
            dates.add(day.getTime());
        }
        return dates;
    }

    /** What a tap on a day cell does. Days outside the bounds are ignored. */
    public boolean selectDate(Date date) {
        Calendar day = midnight(date);
        // A day outside minDate to maxDate, or any date before init is called, gives false here,
        // unlike the library, which throws IllegalArgumentException for a date out of bounds.
        if (minDay == null || day.before(minDay) || !day.before(maxDay)) {
            return false;
        }
        List<Calendar> unselected = new ArrayList<>();
        switch (selectionMode) {
            case MULTIPLE:
                if (indexOf(day) >= 0) {
                    selectedDays.remove(indexOf(day));
                    monthAdapter.notifyDataSetChanged();
                    notifyUnselected(day);
                    return true;
                }
                selectedDays.add(day);
                java.util.Collections.sort(selectedDays);
                break;
            case RANGE:
                if (selectedDays.size() == 1 && day.after(selectedDays.get(0))) {
                    Calendar next = (Calendar) selectedDays.get(0).clone();
                    next.add(Calendar.DAY_OF_MONTH, 1);
                    while (!next.after(day)) {
                        selectedDays.add((Calendar) next.clone());
                        next.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    break;
                }
                // fall through: a new range starts at this day
            default:
                unselected.addAll(selectedDays);
                selectedDays.clear();
                selectedDays.add(day);
                break;
        }
        monthAdapter.notifyDataSetChanged();
        for (Calendar old : unselected) {
            notifyUnselected(old);
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(day.getTime());
        }
        return true;
    }

    private void notifyUnselected(Calendar day) {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateUnselected(day.getTime());
        }
    }

    private int indexOf(Calendar day) {
        for (int i = 0; i < selectedDays.size(); i++) {
            if (selectedDays.get(i).getTimeInMillis() == day.getTimeInMillis()) {
                return i;
            }
        }
        return -1;
    }

    private static Calendar midnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            Calendar month = months.get(position);
            TextView title = new TextView(context);
            title.setText(monthFormat.format(month.getTime()));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 16, 0, 16);
            monthView.addView(title);

            GridLayout days = new GridLayout(context);
            days.setColumnCount(7);
            int leading = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
            int cellWidth = parent.getWidth() > 0 ? parent.getWidth() / 7 : 0;
            for (int i = 0; i < leading; i++) {
                days.addView(cell(context, "", cellWidth));
            }
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                final Date date = day.getTime();
                TextView cell = cell(context, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cellWidth);
                boolean selectable = !day.before(minDay) && day.before(maxDay);
                if (indexOf(day) >= 0) {
                    cell.setBackgroundColor(Color.parseColor("#1E88E5"));
                    cell.setTextColor(Color.WHITE);
                } else {
                    cell.setTextColor(selectable ? Color.BLACK : Color.LTGRAY);
                }
                if (selectable) {
                    cell.setOnClickListener(v -> selectDate(date));
                }
                days.addView(cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            monthView.addView(days);
            return monthView;
        }

        private TextView cell(Context context, String text, int width) {
            TextView cell = new TextView(context);
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(params);
            return cell;
        }
    }
}
