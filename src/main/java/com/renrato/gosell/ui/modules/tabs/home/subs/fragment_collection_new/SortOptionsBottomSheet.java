/*
 * Rows are rebuilt from options each time the view is created, and the row at selectedPosition is
 * drawn bold in colorSelected. That highlight survives only while the same fragment instance is
 * reused. The listener gets an index into the options list, so the caller maps it back to its own
 * values.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrato.gosell.R;

import java.util.ArrayList;

/**
 * Lists the collection's sort labels; tapping one marks it in the theme colour, hands its position
 * in the list to the listener and closes the sheet. The last pick stays marked on the next open.
 */
public class SortOptionsBottomSheet extends BottomSheetDialogFragment {

    public interface OnSortOptionSelectedListener {
        void onSelected(int position);
    }

    private ArrayList<String> options = new ArrayList<>();
    private int colorSelected;
    private OnSortOptionSelectedListener listener;
    /**
     * -1 matches no loop index, so no row is marked until one is tapped.
     */
    private int selectedPosition = -1;

    public SortOptionsBottomSheet() {
    }

    public SortOptionsBottomSheet(ArrayList<String> options, int colorSelected, OnSortOptionSelectedListener listener) {
        // A null list gives a sheet with only its close button.
        this.options = options != null ? options : new ArrayList<>();
        this.colorSelected = colorSelected;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet_sort_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llOptions = view.findViewById(R.id.sort_options_list);
        view.findViewById(R.id.sort_options_btn_close).setOnClickListener(v -> dismiss());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < options.size(); i++) {
            // Inflated against llOptions without attaching, so the row takes the container's
            // layout params before addView.
            TextView tvOption = (TextView) inflater.inflate(R.layout.item_bottom_sheet_option, llOptions, false);
            tvOption.setText(options.get(i));
            if (i == selectedPosition) {
                tvOption.setTextColor(colorSelected);
                tvOption.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Copied into a final local because the lambda cannot capture the loop variable i.
            final int position = i;
            tvOption.setOnClickListener(v -> {
                selectedPosition = position;
                // A sheet built with the no-argument constructor has no listener, so a tap only
                // closes it.
                if (listener != null) {
                    listener.onSelected(position);
                }
                dismiss();
            });
            llOptions.addView(tvOption);
        }
    }
}
