/*
 * Builds a DialogFragment whose texts travel in its arguments Bundle, so they survive recreation
 * by the fragment manager. The listener is a plain field and is not saved with them. Which layout
 * shows is decided in onCreateView by whether the single-action key is present at all, not by its
 * value. Each click reads the listener field at click time, so a listener set after show still
 * gets clicks, and with no listener a click does nothing.
 */
package com.renrato.gosell.ui.general.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrato.gosell.R;

/**
 * Dialog with a title and a message, and either one action button (getInstance with one button
 * text) or a negative and a positive button. Each button calls the matching listener method.
 */
public class ConfirmationDialog extends DialogFragment {

    /**
     * Argument keys; KEY_SINGLE is written by one factory and the KEY_NEGATIVE and KEY_POSITIVE
     * pair by the other, never both.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SINGLE = "single";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_POSITIVE = "positive";

    /**
     * Not stored in the arguments, so after the fragment is recreated it stays null until
     * setListener is called again.
     */
    private ConfirmationDialogListener listener;

    public interface ConfirmationDialogListener {
        void onSingleActionClick();

        void onNegativeClick();

        void onPositiveClick();
    }

    /**
     * Writes only KEY_SINGLE of the button keys; its presence is what selects the one-button
     * layout.
     */
    public static ConfirmationDialog getInstance(String title, String message, String singleActionText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_SINGLE, singleActionText);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Leaves KEY_SINGLE out, which selects the two-button row.
     */
    public static ConfirmationDialog getInstance(String title, String message, String negativeText, String positiveText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_NEGATIVE, negativeText);
        args.putString(KEY_POSITIVE, positiveText);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmationDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        // With no arguments an empty Bundle is used, so the texts are empty and the two-button row
        // shows.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        ((TextView) view.findViewById(R.id.dialog_confirmation_tv_title)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.dialog_confirmation_tv_message)).setText(args.getString(KEY_MESSAGE));

        TextView btnSingle = view.findViewById(R.id.dialog_confirmation_btn_single);
        TextView btnNegative = view.findViewById(R.id.dialog_confirmation_btn_negative);
        TextView btnPositive = view.findViewById(R.id.dialog_confirmation_btn_positive);
        View twoButtons = view.findViewById(R.id.dialog_confirmation_ll_two_buttons);

        // containsKey rather than a null check: getInstance with a null single text still stores
        // the key and still gets the one-button layout.
        boolean isSingleAction = args.containsKey(KEY_SINGLE);
        btnSingle.setVisibility(isSingleAction ? View.VISIBLE : View.GONE);
        twoButtons.setVisibility(isSingleAction ? View.GONE : View.VISIBLE);
        // Hidden buttons get their text too; an absent key yields null, which leaves that button
        // empty.
        btnSingle.setText(args.getString(KEY_SINGLE));
        btnNegative.setText(args.getString(KEY_NEGATIVE));
        btnPositive.setText(args.getString(KEY_POSITIVE));

        btnSingle.setOnClickListener(v -> {
            if (listener != null) listener.onSingleActionClick();
        });
        btnNegative.setOnClickListener(v -> {
            if (listener != null) listener.onNegativeClick();
        });
        btnPositive.setOnClickListener(v -> {
            if (listener != null) listener.onPositiveClick();
        });
        return view;
    }
}
