package com.renrato.gosell.ui.general.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrato.gosell.R;

/**
 * App-wide loading dialog: one shared instance that BaseActivity shows and closes. The isShowing
 * flag tells whether it is meant to be on screen; it is cleared when the dialog closes.
 */
public class LoadingFragment extends DialogFragment {

    private static LoadingFragment instance;

    /**
     * volatile so a change made on one thread is seen by readers on another.
     */
    private volatile boolean isShowing = false;

    public static synchronized LoadingFragment getInstance() {
        if (instance == null) {
            instance = new LoadingFragment();
        }
        return instance;
    }

    public boolean getIsShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * The flag is cleared even if the dialog was never added; dismissAllowingStateLoss also works
     * after the activity has saved its state.
     */
    public void closeLoading() {
        isShowing = false;
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps can't close it; only closeLoading or a dismiss in code does.
        setCancelable(false);
        // A copy the system restores after a restart is not the shared instance, so nothing could
        // close it: it closes itself at once.
        if (this != instance) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Transparent window so only the layout's own view shows, without the default dialog
            // background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A restored copy closing itself must not clear the shared instance's flag.
        if (this == instance) {
            isShowing = false;
        }
    }
}
